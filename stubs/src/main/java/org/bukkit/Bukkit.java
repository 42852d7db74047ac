/* Stand-in for Bukkit's Bukkit: static access to the running stand-in Server. */
package org.bukkit;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(server.players.values());
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    /** Every online player and the console get the message. */
    public static void broadcastMessage(String message) {
        for (Player player : server.players.values()) {
            player.sendMessage(message);
        }
        server.console.sendMessage(message);
    }

    /**
     * This stub ignores the holder argument, while Bukkit gives the inventory that holder.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
