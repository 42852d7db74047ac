/*
 * Clears only the caller's own chat. With the chatclearlocal switch on, a player sender, the
 * ChatClearLocal.PERMISSION node and no arguments, it sends 256 empty lines to that player alone
 * and then a confirmation.
 */
package dev.zaltabex.arg.commands;

import dev.zaltabex.arg.Core;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CCLCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// /ccl
		
		if (!Core.getMainConfig().getBoolean("Functions.chatclearlocal")){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.COMMAND_DISABLED")));
			return false;
		}
		
		if (!(sender instanceof Player)){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.PLAYER_ONLY")));
			return false;
		}
		
		if (!sender.hasPermission(Core.getLanguage().getString("ChatClearLocal.PERMISSION"))){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.NO_PERMISSION")));
			return false;
		}
		
		// Any argument is refused with the usage text, where COMMAND becomes the alias typed, e.g.
		// "/COMMAND" becomes "/ccl".
		if (args.length != 0){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Usage.CHATCLEARLOCAL")
					.replaceAll("COMMAND", label)));
			return false;
		}
		
		Player player = (Player) sender;
		
		// Sent with player.sendMessage rather than a broadcast, so other players' chat is
		// untouched.
		for (int i = 0; i < 256; i++) {
            player.sendMessage("");
        }
		
		player.sendMessage(Core.translate(Core.getLanguage().getString("ChatClearLocal.MESSAGE")));
		
		return true;
		
	}

}
