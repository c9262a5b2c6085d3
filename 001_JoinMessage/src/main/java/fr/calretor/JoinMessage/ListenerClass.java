/*
 * Replaces the server's join and quit broadcasts with fixed, colour-coded texts, using a separate
 * text for a player's first join. The constructor registers the new instance with the given
 * plugin's manager, so creating one is enough to activate both handlers.
 */
package fr.calretor.JoinMessage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ListenerClass implements Listener {
    public ListenerClass(MainClass plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

    }

    @EventHandler
    public void onEventJoin(PlayerJoinEvent e) {

        Player player = e.getPlayer();
        // hasPlayedBefore is false only on a player's first visit, which selects the "+++"
        // variant.
        if (!player.hasPlayedBefore()) {


            e.setJoinMessage("§8[§a+++§8]§b "+ player.getName() + "§8 has joined the game for the first time !");

        } else {


            e.setJoinMessage("§8[§a+§8]§a "+ player.getName() + "§8 has joined the game !");

        }
    }
    @EventHandler
    public void onEventQuit(PlayerQuitEvent e) {


        Player player = e.getPlayer();

        e.setQuitMessage("§8[§c-§8]§c "+ player.getName() + "§8 has left the game !");

    }
}
