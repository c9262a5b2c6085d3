/*
 * Replaces the server's join and quit broadcasts with templates from the plugin config, filling
 * placeholders from the player and server, and can also show a title and subtitle on join.
 * onEnable registers the class as its own listener and adds any missing config keys, the event
 * handlers read those keys on every event, and onCommand rewrites the three message keys. Titles
 * go from sendTitle, which builds packets by reflection using getNMSClass, to sendPacket, which
 * pushes them through the player's connection.
 */
package fr.calretor.JoinMessage;

import java.lang.reflect.Constructor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener
{
	public void onEnable()
	{
		// The plugin is passed twice because it is both the owning plugin and the listener whose
		// handler methods get registered.
		getServer().getPluginManager().registerEvents(this, this);
		final FileConfiguration config = this.getConfig();
		config.options().copyDefaults(true);
		// Each check seeds a key only when it is absent, so values an admin has edited survive
		// restarts; for Title and Subtitle the whole section is tested, so a section holding only
		// one of its two keys is left as is.
		if(!(getConfig().contains("FirstJoinMessage")))
			getConfig().set("FirstJoinMessage", "&e%name% join the game for the first time!");
		if(!(getConfig().contains("JoinMessage")))
			getConfig().set("JoinMessage", "&e%name% join the game");
		if(!(getConfig().contains("QuitMessage")))
			getConfig().set("QuitMessage", "&e%name% quit the game");
		if(!(getConfig().contains("Title")))
		{
			getConfig().set("Title.FirstJoin", "&e%name% join the game");
			getConfig().set("Title.Join", "&e%name% join the game");
		}
		if(!(getConfig().contains("Subtitle")))
		{
			getConfig().set("Subtitle.FirstJoin", "&efor the first time");
			// The empty string is still non-null, so sendTitle sends a subtitle packet with empty
			// text for returning players.
			getConfig().set("Subtitle.Join", "");
		}
		if(!(getConfig().contains("TitleManager")))
		{
			getConfig().set("TitleManager.Enable", true);
			getConfig().set("TitleManager.FadeIn", 2);
			getConfig().set("TitleManager.Stay", 5);
			getConfig().set("TitleManager.FadeOut", 2);
		}
		// Writing back here puts the seeded defaults on disk so they can be edited.
		this.saveConfig();
	}
	public void onDisable()
	{
		
	}
	@EventHandler
	public void onEventJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		// All six templates are built before the first-join check, though only two are used.
		// Colour markers go first, then placeholders; for example "&e%name% join the game" for
		// player Steve becomes "§eSteve join the game".
		String firstmessage= getConfig().getString("FirstJoinMessage").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		String message = getConfig().getString("JoinMessage").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		String titlefirstjoin = getConfig().getString("Title.FirstJoin").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		String titlejoin = getConfig().getString("Title.Join").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		String subtitlefirstjoin = getConfig().getString("Subtitle.FirstJoin").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		String subtitlejoin = getConfig().getString("Subtitle.Join").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		// A player with no earlier visit gets the first-join message and title; everyone else gets
		// the regular ones.
		if(!(p.hasPlayedBefore()))
		{
			e.setJoinMessage(firstmessage);	
			// The three timing values from TitleManager are passed straight into the title
			// packets.
			if(getConfig().getBoolean("TitleManager.Enable"))
				sendTitle(p, getConfig().getInt("TitleManager.FadeIn"), getConfig().getInt("TitleManager.Stay"), getConfig().getInt("TitleManager.FadeOut"), titlefirstjoin, subtitlefirstjoin);
		}
		else
		{
			e.setJoinMessage(message);
			if(getConfig().getBoolean("TitleManager.Enable"))
				sendTitle(p, getConfig().getInt("TitleManager.FadeIn"), getConfig().getInt("TitleManager.Stay"), getConfig().getInt("TitleManager.FadeOut"), titlejoin, subtitlejoin);
		}
	}
	@EventHandler
	public void onEventQuit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		// Uses the same colour and placeholder substitution as the join templates, applied to
		// QuitMessage.
		String message = getConfig().getString("QuitMessage").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", getServer().getServerName()).replaceAll("%version%", getServer().getBukkitVersion()).replaceAll("%health%", String.valueOf(p.getHealth())).replaceAll("%food%", String.valueOf(p.getFoodLevel())).replaceAll("%lvl%", String.valueOf(p.getLevel())).replaceAll("%gmd%", String.valueOf(p.getGameMode()));
		e.setQuitMessage(message);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args)
	{
		// The alias actually typed is compared, ignoring case, and each branch is tested on its
		// own. Only the quit branch returns early; the others fall through to the final return.
		if(Label.equalsIgnoreCase("firstjoinmessage"))
		{
			if(args.length > 0)
			{
				String message = "";
				// Every argument gets a trailing space, so the args "&aHi" and "%name%" give "&aHi
				// %name% " with a space at the end. Colour codes stay raw here and are translated
				// only when an event fires.
				for(int i = 0; i<args.length; i++)
				{
					String arg = args[i] + " ";
					message += arg;
				}
				// The value is updated in memory and saved at once, and the next join reads it
				// through getConfig.
				getConfig().set("FirstJoinMessage", message);
				this.saveConfig();
				sender.sendMessage("§6[JoinMessage] §aSuccess !");
			}
			else 
				sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/FirstJoinMessage <string> §c!");
			
		}
		if(Label.equalsIgnoreCase("joinmessage"))
		{
			if(args.length > 0)
			{
				String message = "";
				for(int i = 0; i<args.length; i++)
				{
					String arg = args[i] + " ";
					message += arg;
				}
				getConfig().set("JoinMessage", message);
				this.saveConfig();
				sender.sendMessage("§6[JoinMessage] §aSuccess !");
			}
			else 
				sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/JoinMessage <string> §c!");
			
		}
		if(Label.equalsIgnoreCase("quitmessage"))
		{
			if(args.length > 0)
			{
				String message = "";
				for(int i = 0; i<args.length; i++)
				{
					String arg = args[i] + " ";
					message += arg;
				}
				getConfig().set("QuitMessage", message);
				this.saveConfig();
				sender.sendMessage("§6[JoinMessage] §aSuccess !");
				return true;
			}
			else 
				sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/QuitMessage <string> §c!");
			
		}
		// Always returning true means Bukkit never shows the command's usage text, even after the
		// "not enough argument" reply.
		return true;
	}

	// Sends a raw NMS packet through the player's connection via reflection
	public static void sendPacket(Player player, Object packet)
	  {
	    try
	    {
	      // The chain goes from the Bukkit player to its server-side handle, then to that handle's
	      // playerConnection field, whose sendPacket takes the NMS Packet type. Any failure is
	      // printed and the packet is dropped.
	      Object handle = player.getClass().getMethod("getHandle").invoke(player);
	      Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
	      playerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(playerConnection, packet);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
	
	  // Resolves a class from the version-specific net.minecraft.server package
	  public static Class<?> getNMSClass(String name)
	  {
	    // The fourth segment of the server class's package is the version folder; for
	    // "org.bukkit.craftbukkit.<ver>" the split gives org, bukkit, craftbukkit, <ver>. A
	    // missing class yields null, which makes callers fail inside their own try blocks.
	    String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
	    try
	    {
	      return Class.forName("net.minecraft.server." + version + "." + name);
	    }
	    catch (ClassNotFoundException e)
	    {
	      e.printStackTrace();
	    }
	    return null;
	  }
	  public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle)
	  {
	    try
	    {
	      // A null title skips only the title packet. "&" codes are translated again here, and
	      // %player% is replaced with the display name, unlike %name% in the event handlers.
	      if (title != null)
	      {
	        title = ChatColor.translateAlternateColorCodes('&', title);
	        title = title.replaceAll("%player%", player.getDisplayName());

	        // The first nested class of the title packet is taken to be its action enum, and TITLE
	        // is read from it. The text is wrapped in a JSON object and parsed by the static "a"
	        // method of IChatBaseComponent's first nested class.
	        Object enumTitle = getNMSClass("PacketPlayOutTitle").getDeclaredClasses()[0].getField("TITLE").get(null);
	        Object chatTitle = getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + title + "\"}");
	        Constructor<?> titleConstructor = getNMSClass("PacketPlayOutTitle").getConstructor(getNMSClass("PacketPlayOutTitle").getDeclaredClasses()[0], getNMSClass("IChatBaseComponent"), int.class, int.class, int.class);
	        // The constructor takes the action, the component and three int timings, so the
	        // Integer arguments are unboxed and a null timing would throw here.
	        Object titlePacket = titleConstructor.newInstance(enumTitle, chatTitle, fadeIn, stay, fadeOut);

	        sendPacket(player, titlePacket);
	      }
	      if (subtitle != null)
	      {
	        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
	        subtitle = subtitle.replaceAll("%player%", player.getDisplayName());

	        // The subtitle is built the same way with the SUBTITLE action and sent as a second
	        // packet. Both packets share one try block, so an error in the title part also skips
	        // the subtitle.
	        Object enumSubtitle = getNMSClass("PacketPlayOutTitle").getDeclaredClasses()[0].getField("SUBTITLE").get(null);
	        Object chatSubtitle = getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + subtitle + "\"}");
	        Constructor<?> subtitleConstructor = getNMSClass("PacketPlayOutTitle").getConstructor(getNMSClass("PacketPlayOutTitle").getDeclaredClasses()[0], getNMSClass("IChatBaseComponent"), int.class, int.class, int.class);
	        Object subtitlePacket = subtitleConstructor.newInstance(enumSubtitle, chatSubtitle, fadeIn, stay, fadeOut);

	        sendPacket(player, subtitlePacket);
	      }
	    }
	    catch (Exception e)
	    {
	      // A reflection failure only prints a trace; the join message set before the call still
	      // goes out.
	      e.printStackTrace();
	    }
	  }
}
