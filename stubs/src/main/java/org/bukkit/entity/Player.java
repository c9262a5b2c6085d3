// Stand-in for Bukkit's Player (see README.md): the members the plug-ins call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();

	String getDisplayName();

	boolean hasPlayedBefore();

	double getHealth();

	int getFoodLevel();

	int getLevel();

	GameMode getGameMode();
}
