/*
 * Builds join, first-join and quit broadcasts from text in the plugin configuration, turning '&'
 * into colour codes and inserting the player's name. onEnable registers the class as its own
 * listener and writes default values to the config file. Commands let a sender list online players
 * or replace any of the three texts. Each replacement is saved at once, and because the handlers
 * reread the config on every event, the new text applies from the next join or quit.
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

public class MainClass extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        FileConfiguration config = getConfig();
        // Copying defaults before saveConfig writes any default keys into the config file on disk.
        config.options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public void onDisable() {


    }

    @EventHandler

    public void onEventJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        // '&' colour codes in the config become Minecraft '§' codes
        String firstmessage = getConfig().getString("FirstJoinMessage");
        firstmessage = firstmessage.replaceAll("&", "§");

        String message = getConfig().getString("JoinMessage");
        message = message.replaceAll("&", "§");

        // Name substitution runs after colour conversion, so '&aHi %name%' becomes '§aHi Steve'
        // for a player named Steve.
        firstmessage = firstmessage.replaceAll("%name%", p.getName());
        message = message.replaceAll("%name%", p.getName());

        if (!p.hasPlayedBefore()) {

            e.setJoinMessage(firstmessage);

        } else {

            e.setJoinMessage(message);

        }

    }
    @EventHandler
    public void onEventQuit(PlayerQuitEvent e) {

        Player p = e.getPlayer();

        String message = getConfig().getString("QuitMessage");
        // Same colour and name substitution as for joins, read from config on each quit so text
        // set by a command applies immediately.
        message = message.replaceAll("&", "§");

        message = message.replaceAll("%name%", p.getName());

        e.setQuitMessage(message);

    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args){

       // Commands are matched by the label the sender typed, compared case-insensitively; each
       // block is checked independently.
       if(Label.equalsIgnoreCase("online")){

            sender.sendMessage("§fOnline Players: ");
            // Each online player's name is sent to the sender on its own green line.
            for (Player online : Bukkit.getServer().getOnlinePlayers()) {
                sender.sendMessage("§a"+online.getName());
            }
        }
       if(Label.equalsIgnoreCase("firstjoinmessage")){

           if (args.length > 0) {
               String message = "";
               // Every argument gets a trailing space, so '/firstjoinmessage &aHi %name%' stores
               // '&aHi %name% ' with a space at the end.
               for (int i = 0; i < args.length; i++) {
                   String arg = args[i] + " ";
                   message = message + arg;
               }
               getConfig().set("FirstJoinMessage", message);
               // Saving stores the new text in the config file, and the join handler reads it on
               // the next event.
               saveConfig();
               sender.sendMessage("§6[JoinMessage] §aSuccess !");
           } else {
               sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/FirstJoinMessage <string> §c!");
           }

        }
        if(Label.equalsIgnoreCase("joinmessage")){

            if (args.length > 0) {
                String message = "";
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i] + " ";
                    message = message + arg;
                }
                getConfig().set("JoinMessage", message);
                saveConfig();
                sender.sendMessage("§6[JoinMessage] §aSuccess !");
            } else {
                sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/JoinMessage <string> §c!");
            }

        }
        if(Label.equalsIgnoreCase("quitmessage")){

            if (args.length > 0) {
                String message = "";
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i] + " ";
                    message = message + arg;
                }
                getConfig().set("QuitMessage", message);
                saveConfig();
                sender.sendMessage("§6[JoinMessage] §aSuccess !");
            } else {
                sender.sendMessage("§6[JoinMessage] §cNot enought argument. §b/QuitMessage <string> §c!");
            }

        }
       // Returning true means Bukkit never shows the command's usage text, even for labels that
       // match no block.
       return true;


    }

}
