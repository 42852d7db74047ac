/*
 * Sends the Help list from lang.yml to any sender, console included, one message per entry with
 * colour codes translated; it has no switch or permission check and always returns true.
 */
package dev.zaltabex.arg.commands;

import dev.zaltabex.arg.Core;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CHATMANAGERCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// /chatmanager
		
		for (String lines : Core.getLanguage().getStringList("Help")){
			sender.sendMessage(Core.translate(lines));
		}
		
		return true;
		
	}


}
