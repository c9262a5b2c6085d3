// Stand-in for Bukkit's PlayerQuitEvent (see README.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}

	public void setQuitMessage(String quitMessage) {
		setMessage(quitMessage);
	}
}
