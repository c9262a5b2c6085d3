// Stand-in for Bukkit's PlayerEvent (see README.md): an event about one player, with the message that the server announces once listeners have set it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	private final Player player;
	/**
	 * Starts null, so nothing is announced unless a listener sets it. Bukkit's server supplies a
	 * default.
	 */
	private String message;

	protected PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	protected void setMessage(String message) {
		this.message = message;
	}
}
