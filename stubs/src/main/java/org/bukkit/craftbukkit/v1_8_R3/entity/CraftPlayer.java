// Stand-in for CraftBukkit's player (see README.md): a player who has just connected, whose messages are printed as "[NAME] text".
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final boolean playedBefore;
	private final PrintStream out;

	public CraftPlayer(String name, boolean playedBefore, PrintStream out) {
		this.name = name;
		this.playedBefore = playedBefore;
		this.out = out;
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
