// Stand-in for CraftBukkit's player (see README.md): a player who has just connected, whose messages are printed as "[NAME] text".
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final boolean playedBefore;
	private final PrintStream out;
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, boolean playedBefore, PrintStream out) {
		this.name = name;
		this.playedBefore = playedBefore;
		this.out = out;
	}

	// The player's server-side entity, which 002 reaches by reflection to send title packets
	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	/**
	 * Fixed values here, where a real player reports its entity's state.
	 */
	@Override
	public double getHealth() {
		return 20.0;
	}

	@Override
	public int getFoodLevel() {
		return 20;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
