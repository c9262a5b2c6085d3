// Stand-in for Bukkit's Bukkit class (see README.md): hands out the running stand-in server.
package org.bukkit;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public final class Bukkit {
	private static CraftServer server;

	private Bukkit() {
	}

	public static CraftServer getServer() {
		return server;
	}

	/**
	 * Each call replaces the server. Bukkit's setServer throws once a server is set.
	 */
	public static void setServer(CraftServer server) {
		Bukkit.server = server;
	}
}
