// Stand-in for the Minecraft 1.8.8 server's chat component (see README.md): it keeps the JSON text it was made from.
package net.minecraft.server.v1_8_R3;

public class IChatBaseComponent {
	private final String json;

	IChatBaseComponent(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}

	public static class ChatSerializer {
		/**
		 * Keeps the text unparsed, whereas the server's serializer parses it as JSON.
		 */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(json);
		}
	}
}
