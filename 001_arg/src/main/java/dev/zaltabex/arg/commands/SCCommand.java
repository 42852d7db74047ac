/*
 * Staff chat: a player holding the StaffChat.PERMISSION node sends the joined arguments to every
 * online player holding the same node, the sender included, formatted with the StaffChat.MESSAGE
 * template.
 */
package dev.zaltabex.arg.commands;

import dev.zaltabex.arg.Core;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SCCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// /sc <message>
		
		if (!Core.getMainConfig().getBoolean("Functions.staffchat")){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.COMMAND_DISABLED")));
			return false;
		}
		
		if (!(sender instanceof Player)){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.PLAYER_ONLY")));
			return false;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission(Core.getLanguage().getString("StaffChat.PERMISSION"))){
			player.sendMessage(Core.translate(Core.getLanguage().getString("Messages.NO_PERMISSION")));
			return false;
		}
		
		// At least one word is required; otherwise the usage text goes back with COMMAND set to
		// the alias used.
		if (args.length < 1) {
			player.sendMessage(Core.translate(Core.getLanguage().getString("Usage.STAFFCHAT")
					.replaceAll("COMMAND", label)));
            return false;
        }
		
		StringBuilder sb = new StringBuilder();
		
		// Joins the words with single spaces, e.g. {"need","help"} gives "need help".
		for (int i = 0; i < args.length; i++) sb.append(args[i]).append(" ");
		
		String msg = sb.toString().trim();
		
		for (Player r : Bukkit.getOnlinePlayers()){
			// The node is read again from lang.yml for each online player; players without it
			// receive nothing.
			if (r.hasPermission(Core.getLanguage().getString("StaffChat.PERMISSION"))){
				// PLAYER is swapped first, then MESSAGE with replace, which, unlike replaceAll,
				// treats the message text literally.
				r.sendMessage(Core.translate(Core.getLanguage().getString("StaffChat.MESSAGE")
					.replaceAll("PLAYER", player.getName())
					.replace("MESSAGE", msg)
					));
			}
		}
		
		return true;
		
	}

}
