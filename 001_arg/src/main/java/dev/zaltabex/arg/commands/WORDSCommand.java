/*
 * Edits and shows the AntiSwear.BLOCKED_WORDS list in config.yml for players holding the
 * Words.PERMISSION node. The add and remove subcommands take exactly one word, compare and store
 * it lower-cased, set the list back and save config.yml immediately; list shows the entries
 * separated by commas. Missing or unknown subcommands get the usage text. The Functions.antiswear
 * switch is not checked here, so the list can be edited whatever that switch is set to.
 */
package dev.zaltabex.arg.commands;

import dev.zaltabex.arg.Core;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WORDSCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// /words <add|remove|list> [word]
		
		if (!(sender instanceof Player)){
			sender.sendMessage(Core.translate(Core.getLanguage().getString("Messages.PLAYER_ONLY")));
			return false;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission(Core.getLanguage().getString("Words.PERMISSION"))){
			player.sendMessage(Core.translate(Core.getLanguage().getString("Messages.NO_PERMISSION")));
			return false;
		}
		
		if (args.length == 0){
			player.sendMessage(Core.translate(Core.getLanguage().getString("Usage.WORDS")
					.replaceAll("COMMAND", label)));
			return false;
		}
		
		// Subcommands match case-insensitively, so "ADD" works as "add".
		if (args[0].equalsIgnoreCase("add")){
			// Exactly two arguments are accepted, so a phrase with a space arrives as extra
			// arguments and is refused; a two-word entry such as one of the defaults can only be
			// changed by editing config.yml.
			if (args.length != 2){
				player.sendMessage(Core.translate(Core.getLanguage().getString("Usage.WORDS")
						.replaceAll("COMMAND", label)));
				return false;
			}
			
			// The duplicate check uses the lower-cased word, e.g. "Spam" is found when "spam" is
			// stored.
			if (Core.getMainConfig().getStringList("AntiSwear.BLOCKED_WORDS").contains(args[1].toLowerCase())){
				player.sendMessage(Core.translate(Core.getLanguage().getString("Words.ALREADY_ON_LIST")));
				return false;
			}
			
			// The list is fetched again, changed and set back, so the live configuration holds the
			// change even before saving.
			List<String> list = Core.getMainConfig().getStringList("AntiSwear.BLOCKED_WORDS");
			
			// Stored lower-cased, as the defaults are, so that the lower-cased look-ups find it.
			list.add(args[1].toLowerCase());
			Core.getMainConfig().set("AntiSwear.BLOCKED_WORDS", list);
			
			Core.saveMainConfig();
			
			// The confirmation echoes the word as typed, not the lower-cased form that was stored.
			player.sendMessage(Core.translate(Core.getLanguage().getString("Words.ADDED")
					.replace("WORD", args[1])));
			
			return true;
			
		} else if (args[0].equalsIgnoreCase("remove")){
			
			if (args.length != 2){
				player.sendMessage(Core.translate(Core.getLanguage().getString("Usage.WORDS")
						.replaceAll("COMMAND", label)));
				return false;
			}
			
			if (!Core.getMainConfig().getStringList("AntiSwear.BLOCKED_WORDS").contains(args[1].toLowerCase())){
				player.sendMessage(Core.translate(Core.getLanguage().getString("Words.NOT_ON_LIST")));
				return false;
			}
			
			List<String> list = Core.getMainConfig().getStringList("AntiSwear.BLOCKED_WORDS");
			
			// List.remove(Object) drops only the first matching entry; add refuses duplicates, so
			// normally only one is present.
			list.remove(args[1].toLowerCase());
			Core.getMainConfig().set("AntiSwear.BLOCKED_WORDS", list);
			
			Core.saveMainConfig();
			
			player.sendMessage(Core.translate(Core.getLanguage().getString("Words.REMOVED")
					.replace("WORD", args[1])));
			
			return true;
			
		} else if (args[0].equalsIgnoreCase("list")){
			// Builds the display text by taking the first word as is and prefixing ", " to each
			// later one, e.g. {"spam","noob"} gives "spam, noob"; an empty list replaces WORDS
			// with nothing.
			String words = "";
			
			for (String word : Core.getMainConfig().getStringList("AntiSwear.BLOCKED_WORDS")){
				
				if (words == ""){
					
					words = word;
					
				} else {
					
					words = words + ", " + word;
					
				}
				
			}
			
			player.sendMessage(Core.translate(Core.getLanguage().getString("Words.LIST")
					.replace("WORDS", words)));
			
			return true;
			
		} else {
			// Any first argument other than add, remove or list gets the usage text.
			player.sendMessage(Core.translate(Core.getLanguage().getString("Usage.WORDS")
					.replaceAll("COMMAND", label)));
			return false;
		}
		
	}
	

}
