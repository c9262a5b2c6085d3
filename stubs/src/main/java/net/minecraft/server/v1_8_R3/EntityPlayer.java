// Stand-in for the Minecraft 1.8.8 server's player entity (see README.md): it holds the player's connection.
package net.minecraft.server.v1_8_R3;

import org.bukkit.command.CommandSender;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(CommandSender player) {
		playerConnection = new PlayerConnection(player);
	}
}
