// Stand-in for Bukkit's JavaPlugin (see README.md): the plug-in's server, its config and the calls the server makes into it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public CraftServer getServer() {
		return Bukkit.getServer();
	}

	// The data folder's config.yml, with the plug-in's own config.yml as its defaults
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		// Bukkit's saveConfig logs a failed write instead of throwing.
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	// Called by the server when it loads the plug-in, before onEnable
	public void setDataFolder(File dataFolder) {
		this.dataFolder = dataFolder;
	}
}
