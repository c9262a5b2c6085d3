// Stand-in for the Minecraft 1.8.8 server (CraftBukkit v1_8_R3), not the real one (see README.md):
// it loads plug-in jars, then reads console lines that join and quit players and type commands.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Set<String> played = new HashSet<>();
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;

	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.console = message -> out.println("[console] " + message);
		Bukkit.setServer(this);
	}

	// java -jar <this jar> <plug-in jar>...
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * A fixed name, where CraftBukkit reads the name from the server's configuration.
	 */
	public String getServerName() {
		return "Stand-in Server";
	}

	public String getBukkitVersion() {
		return "1.8.8-R0.1-SNAPSHOT";
	}

	// Creates the main class that the plug-in's plugin.yml names, in its own class loader, and enables it
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		if (description.get("commands") != null) {
			for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
				commands.put(command.toLowerCase(), plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	// Console lines: "join NAME", "quit NAME", "NAME /command args", "/command args", "stop"
	public void run(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].startsWith("/")) {
				dispatch(console, line.trim().substring(1));
			} else if (words[0].equals("join")) {
				CraftPlayer player = new CraftPlayer(rest, !played.add(rest), out);
				players.put(rest, player);
				announce(new PlayerJoinEvent(player));
			} else if (words[0].equals("quit") && players.containsKey(rest)) {
				announce(new PlayerQuitEvent(players.get(rest)));
				players.remove(rest);
			} else if (players.containsKey(words[0]) && rest.startsWith("/")) {
				dispatch(players.get(words[0]), rest.substring(1));
			} else {
				console.sendMessage("Unknown command.");
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	private void announce(PlayerEvent event) {
		pluginManager.callEvent(event);
		if (event.getMessage() != null) {
			out.println(event.getMessage());
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			// The boolean that onCommand returns is ignored here, where Bukkit sends the command's
			// usage message when it is false.
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
