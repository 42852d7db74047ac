/*
 * Toggles the global chat mute kept as ChatMute.STATE in data.yml and announces the change to
 * everyone. True means chat is off: a true state is set to false and announced with the
 * Words.ENABLED text, otherwise it is set to true with Words.DISABLED. A missing key reads as
 * false, so the first use mutes the chat. Unlike most of the other commands it has no player-only
 * check, so the console may run it and its name fills PLAYER.
 */
package dev.zaltabex.arg.commands;

import dev.zaltabex.arg.Core;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// /cm
		
		if (!Core.getMainConfig().getBoolean("Functions.chatmute")){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.COMMAND_DISABLED")));
			return false;
		}
		
		if (!sender.hasPermission(Core.getLanguage().getString("ChatMute.PERMISSION"))){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.NO_PERMISSION")));
			return false;
		}
		
		// Arguments become the reason exactly as in /cc, e.g. {"raid","incoming"} gives "raid
		// incoming", and pick the MESSAGE template instead of MESSAGE_NO_REASON.
		if (args.length != 0){
			
			StringBuilder sb = new StringBuilder();

	        for (int i = 0; i < args.length; i++)
	            sb.append(args[i]).append(" ");

	        String reason = sb.toString().trim();
	        
	        if (Core.getData().getBoolean("ChatMute.STATE")){
	        	
	        	Core.getData().set("ChatMute.STATE", false);
	        	
	        	// The enabled or disabled word is translated on its own before insertion and then
	        	// again with the whole message; REASON is replaced last with a literal replace.
	        	Bukkit.broadcastMessage(Core.translate(Core.getLanguage().getString("ChatMute.MESSAGE")
	        			.replaceAll("PLAYER", sender.getName())
	        			.replaceAll("STATE", Core.translate(Core.getLanguage().getString("Words.ENABLED")))
	        			.replace("REASON", reason)));
	        	
	        } else {
	        	
	        	Core.getData().set("ChatMute.STATE", true);
	        	
	        	Bukkit.broadcastMessage(Core.translate(Core.getLanguage().getString("ChatMute.MESSAGE")
	        			.replaceAll("PLAYER", sender.getName())
	        			.replaceAll("STATE", Core.translate(Core.getLanguage().getString("Words.DISABLED")))
	        			.replace("REASON", reason)));
	        	
	        }
	        
	        
		} else {
			
			if (Core.getData().getBoolean("ChatMute.STATE")){
	        	
	        	Core.getData().set("ChatMute.STATE", false);
	        	
	        	Bukkit.broadcastMessage(Core.translate(Core.getLanguage().getString("ChatMute.MESSAGE_NO_REASON")
	        			.replaceAll("PLAYER", sender.getName())
	        			.replaceAll("STATE", Core.translate(Core.getLanguage().getString("Words.ENABLED")))));
	        	
	        } else {
	        	
	        	Core.getData().set("ChatMute.STATE", true);
	        	
	        	Bukkit.broadcastMessage(Core.translate(Core.getLanguage().getString("ChatMute.MESSAGE_NO_REASON")
	        			.replaceAll("PLAYER", sender.getName())
	        			.replaceAll("STATE", Core.translate(Core.getLanguage().getString("Words.DISABLED")))));
	        	
	        }
			
		}

        
        // Written after every toggle, with or without a reason, so the mute state survives a
        // restart.
        Core.saveData();
		
		return true;
		
	}

}
