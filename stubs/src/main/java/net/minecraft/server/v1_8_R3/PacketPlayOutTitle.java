// Stand-in for the Minecraft 1.8.8 server's title packet (see README.md): shown as "ACTION <JSON text> <fadeIn> <stay> <fadeOut>".
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
	public enum EnumTitleAction {
		/**
		 * The server's enum also has TIMES, CLEAR and RESET.
		 */
		TITLE, SUBTITLE
	}

	private final EnumTitleAction action;
	private final IChatBaseComponent text;
	private final int fadeIn;
	private final int stay;
	private final int fadeOut;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		this.action = action;
		this.text = text;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	@Override
	public String toString() {
		return action + " " + text + " " + fadeIn + " " + stay + " " + fadeOut;
	}
}
