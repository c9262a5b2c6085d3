// Stand-in for Bukkit's PlayerJoinEvent (see README.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player) {
		super(player);
	}

	public void setJoinMessage(String joinMessage) {
		setMessage(joinMessage);
	}
}
