/*
 * Bukkit plugin that replaces the server's join and quit broadcasts with templates kept in the
 * plugin config, filling in colour codes and player or server placeholders. On enable it registers
 * itself as the event listener and writes any missing default keys to the config file. Each join
 * or quit rereads the config, so template changes made through the commands apply to the next
 * event without a restart. The commands list online players or overwrite one template and save the
 * config at once.
 */
package fr.calretor.JoinMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener{
	//enable
	public void onEnable(){
		// Registering this instance is what routes join and quit events to the @EventHandler
		// methods below.
		getServer().getPluginManager().registerEvents(this, this);	
		FileConfiguration config = getConfig();
		// With copyDefaults on, keys from the bundled default config are merged into any missing
		// entries, and saveConfig writes the merged result to disk.
		config.options().copyDefaults(true);
		saveConfig();

		}
	//disable
	public void onDisable(){
		
	}
	//JoinMessage
	@EventHandler
	public void onEventJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		String firstmessage = getConfig().getString("FirstJoinMessage");
		// Colour codes are converted before the placeholders are filled, so an ampersand inside a
		// player or server name stays literal.
		firstmessage = firstmessage.replaceAll("&","§");
		String message = getConfig().getString("JoinMessage");
		message = message.replaceAll("&","§");
		firstmessage = firstmessage.replaceAll("%name%",p.getName());
		message = message.replaceAll("%name%",p.getName());		
		firstmessage = firstmessage.replaceAll("%server%",getServer().getServerName());
		message = message.replaceAll("%server%",getServer().getServerName());		
		firstmessage = firstmessage.replaceAll("%version%",getServer().getBukkitVersion());
		message = message.replaceAll("%version%",getServer().getBukkitVersion());
		// getHealth is a double, so a full-health player shows as 20.0.
		firstmessage = firstmessage.replaceAll("%health%",String.valueOf(p.getHealth()));
		message = message.replaceAll("%health%",String.valueOf(p.getHealth()));
		firstmessage = firstmessage.replaceAll("%food%",String.valueOf(p.getFoodLevel()));
		message = message.replaceAll("%food%",String.valueOf(p.getFoodLevel()));
		firstmessage = firstmessage.replaceAll("%lvl%",String.valueOf(p.getLevel()));
		message = message.replaceAll("%lvl%",String.valueOf(p.getLevel()));
		// An enum converts to its constant name, for example SURVIVAL.
		firstmessage = firstmessage.replaceAll("%gmd%",String.valueOf(p.getGameMode()));
		message = message.replaceAll("%gmd%",String.valueOf(p.getGameMode()));
		// hasPlayedBefore is false only on a player's first join to this server, which selects the
		// first-join template.
		if (!p.hasPlayedBefore()){
		e.setJoinMessage(firstmessage);}
		else{
		e.setJoinMessage(message);
		}
	}
	//QuitMessage
	@EventHandler
	public void onEventQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		String message = getConfig().getString("QuitMessage");
		// The quit template goes through the same colour and placeholder steps as the join
		// templates.
		message = message.replaceAll("&","§");
		message = message.replaceAll("%name%",p.getName());
		message = message.replaceAll("%server%",getServer().getServerName());
		message = message.replaceAll("%version%",getServer().getBukkitVersion());
		message = message.replaceAll("%health%",String.valueOf(p.getHealth()));
		message = message.replaceAll("%food%",String.valueOf(p.getFoodLevel()));
		message = message.replaceAll("%lvl%",String.valueOf(p.getLevel()));
		message = message.replaceAll("%gmd%",String.valueOf(p.getGameMode()));
		e.setQuitMessage(message);
	}
	//Command
	public boolean onCommand(CommandSender sender, Command cmd,String Label, String[] args){
		//online
		if (Label.equalsIgnoreCase("online")){
		
			sender.sendMessage("§fOnline Players: ");

			// Each online player's name is sent on its own line in green.
			for (Player online : Bukkit.getServer().getOnlinePlayers()){
			sender.sendMessage("§a"+online.getName());}
		}
		//firstjoinmessage
		if (Label.equalsIgnoreCase("firstjoinmessage")){
			if (args.length > 0){		
			String message = "";
			int i;
			// The arguments are joined with a space after each one, so the args Hi and &a%name%
			// become "Hi &a%name% " with a trailing space.
			for(i=0;i<args.length;i++){
			String arg =args[i]+" ";
			message=message + arg;
			}
			// The raw text is stored as typed, and its colours and placeholders are resolved only
			// when the next event fires.
			getConfig().set("FirstJoinMessage", message);
			saveConfig();
			sender.sendMessage("§6[JoinMessage] §aSuccess !");}
			else {
				sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/FirstJoinMessage <string> §c!");
			}
		}
		//joinmessage
		if (Label.equalsIgnoreCase("joinmessage")){
			if (args.length > 0){		
			String message = "";
			int i;
			for(i=0;i<args.length;i++){
			String arg =args[i]+" ";
			message=message + arg;
			}
			getConfig().set("JoinMessage", message);
			saveConfig();
			sender.sendMessage("§6[JoinMessage] §aSuccess !");}
			else{
				sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/JoinMessage <string> §c!");
			}
		}
		//quitmessage
		if (Label.equalsIgnoreCase("quitmessage")){
			if (args.length > 0){		
			String message = "";
			int i;
			for(i=0;i<args.length;i++){
			String arg =args[i]+" ";
			message=message + arg;
			}
			getConfig().set("QuitMessage", message);
			saveConfig();
			sender.sendMessage("§6[JoinMessage] §aSuccess !");
			return true;}
			else{
				sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/QuitMessage <string> §c!");
			}
		}
		// Returning true tells Bukkit that the command was handled, so it prints no usage text.
		return true;
	}
}
