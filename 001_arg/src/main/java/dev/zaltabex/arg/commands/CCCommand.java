/*
 * Clears chat for everyone. It checks the chatclear switch, that the sender is a player and the
 * ChatClear.PERMISSION node, then broadcasts 200 empty lines to push earlier messages out of view,
 * followed by an announcement naming the player, with a reason when arguments were given.
 */
package dev.zaltabex.arg.commands;

import dev.zaltabex.arg.Core;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CCCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// /cc
		
		if (!Core.getMainConfig().getBoolean("Functions.chatclear")){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.COMMAND_DISABLED")));
			// Returning false also makes Bukkit show the command's usage from the plugin
			// description, in addition to the message sent here.
			return false;
		}
		
		if (!(sender instanceof Player)){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.PLAYER_ONLY")));
			return false;
		}
		
		if (!sender.hasPermission(Core.getLanguage().getString("ChatClear.PERMISSION"))){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.NO_PERMISSION")));
			return false;
		}
		
		Player player = (Player) sender;
		
		// Arguments are joined with single spaces into the reason, e.g. {"spam","again"} gives
		// "spam again"; trim removes the trailing space the loop adds.
		if (args.length != 0){
			
			StringBuilder sb = new StringBuilder();

	        for (int i = 0; i < args.length; i++)
	            sb.append(args[i]).append(" ");

	        String reason = sb.toString().trim();
			
			for (int i = 0; i < 200; i++) {
	            Bukkit.broadcastMessage("");
	        }
			
			// PLAYER is replaced before REASON, and translate runs on the finished text, so '&'
			// codes inside the reason also become colours.
			Bukkit.broadcastMessage(Core.translate(Core.getLanguage().getString("ChatClear.MESSAGE")
					.replaceAll("PLAYER", player.getName())
					.replace("REASON", reason)));
			
			return true;
			
		}
		
        for (int i = 0; i < 200; i++) {
            Bukkit.broadcastMessage("");
        }
		
		Bukkit.broadcastMessage(Core.translate(Core.getLanguage().getString("ChatClear.MESSAGE_NO_REASON")
				.replaceAll("PLAYER", player.getName())));
		
		return true;
		
	}

}
