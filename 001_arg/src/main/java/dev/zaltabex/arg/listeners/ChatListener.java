/*
 * Filters chat at the highest listener priority by cancelling messages that contain a blocked word
 * or that are sent while chat mute is on, with each check switched by a main-config flag.
 */
package dev.zaltabex.arg.listeners;

import dev.zaltabex.arg.Core;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    @EventHandler (priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if (Core.getMainConfig().getBoolean("Functions.antiswear")) {
            for (String s : Core.getMainConfig().getStringList("AntiSwear.BLOCKED_WORDS")) {
                // Case-insensitive substring match, so a blocked "cat" also cancels "Concatenate".
                if (e.getMessage().toLowerCase().contains(s.toLowerCase())) {
                    p.sendMessage(Core.translate(Core.getLanguage().getString("AntiSwear.BLOCKED")));
                    e.setCancelled(true);
                    // Stops after the first hit so the player gets one notice per message.
                    break;
                }
            }
        }

        // Runs even when anti-swear already cancelled the message, so a muted player using a
        // blocked word receives both notices.
        if (Core.getMainConfig().getBoolean("Functions.chatmute")) {
            if (Core.getData().getBoolean("ChatMute.STATE")) {
                if (!p.hasPermission(Core.getLanguage().getString("ChatMute.BYPASS_PERMISSION"))) {
                    e.setCancelled(true);
                    p.sendMessage(Core.translate(Core.getLanguage().getString("ChatMute.NOTIFY")));
                }
            }
        }
    }


}
