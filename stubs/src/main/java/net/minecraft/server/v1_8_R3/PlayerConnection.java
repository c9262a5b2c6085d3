// Stand-in for the Minecraft 1.8.8 server's PlayerConnection (see README.md): shows each packet on one line, as it would reach the player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.command.CommandSender;

public class PlayerConnection {
	private final CommandSender player;

	public PlayerConnection(CommandSender player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.sendMessage(packet.toString());
	}
}
