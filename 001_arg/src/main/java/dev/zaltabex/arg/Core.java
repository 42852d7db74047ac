/*
 * Bukkit plugin entry point that loads config.yml, lang.yml and data.yml from the plugin's data
 * folder into static FileConfiguration fields on enable, writing default contents for any of them
 * that does not exist yet, then registers the chat listener and the six command executors. The
 * command classes reach these shared configurations through the static getters and write changes
 * back through the matching save methods, so they depend on onEnable having run first; before that
 * the getters return null. Text meant for players or the console goes through translate, which
 * turns '&' colour codes into section-sign codes.
 */
package dev.zaltabex.arg;

import dev.zaltabex.arg.commands.CCCommand;
import dev.zaltabex.arg.commands.CCLCommand;
import dev.zaltabex.arg.commands.CHATMANAGERCommand;
import dev.zaltabex.arg.commands.CMCommand;
import dev.zaltabex.arg.commands.SCCommand;
import dev.zaltabex.arg.commands.WORDSCommand;
import dev.zaltabex.arg.listeners.ChatListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin{
	
	private static Core instance;
	
	/**
	 * Each File/FileConfiguration pair below belongs together: a save method writes a
	 * configuration back to its own file, and only registerConfiguration fills the pairs.
	 */
	private static File configYml;
	private static FileConfiguration configurationConfig;
	
	private static File languageYml;
	private static FileConfiguration languageConfig;
	
	private static File dataYml;
	private static FileConfiguration dataConfig;
	
	
	@Override
	public void onEnable() {
		// Must come first, because registerConfiguration reads the data folder through instance.
		instance = this;
		// Loaded before the listener and commands are registered, so the configurations exist by
		// the time either can be invoked.
		registerConfiguration();
		getLogger().info("§7--------------------------------------------------");
		getLogger().info(">> ProChatManagerPlus is enabled ");
		getLogger().info(">> Plugin version 1.1 is Now :D");
		getLogger().info(">> ProChatManagerPlus plugin by ExampleDev");
		getLogger().info(">> Dev Official ExampleDev  // Sam Sample!!");
		getLogger().info("§7--------------------------------------------------");
		
		
		// Each registration step has its own try, so a failure in one still lets the other run;
		// the exception itself is not logged, only a fixed failure line.
		try {
			registerListeners();
			getLogger().info("§7--------------------------------------------------");
			getLogger().info(">> ProChatManagerPlus is enabled ");
			getLogger().info(">> Plugin version 1.1 is Now :D");
			getLogger().info(">> ProChatManagerPlus plugin by ExampleDev");
			getLogger().info(">> &cListeners is registred Correctly!");
			getLogger().info("§7--------------------------------------------------");
		} catch (Exception ex) {
			getLogger().info("§7--------------------------------------------------");
			getLogger().info(">> ProChatManagerPlus is enabled ");
			getLogger().info(">> Plugin version 1.1 is Now :D");
			getLogger().info(">> ProChatManagerPlus plugin by ExampleDev");
			getLogger().info(">> &cCould not register listeners!");
			getLogger().info("§7--------------------------------------------------");
		}
		
		log("");
		
		try {
			registerCommands();
			getLogger().info("§7--------------------------------------------------");
			getLogger().info(">> ProChatManagerPlus is enabled ");
			getLogger().info(">> Plugin version 1.1 is Now :D");
			getLogger().info(">> ProChatManagerPlus plugin by ExampleDev");
			getLogger().info(">> Commands is registred Correctly!");
			getLogger().info("§7--------------------------------------------------");
		} catch (Exception ex) {
			getLogger().info("§7--------------------------------------------------");
			getLogger().info(">> ProChatManagerPlus is enabled ");
			getLogger().info(">> Plugin version 1.1 is Now :D");
			getLogger().info(">> ProChatManagerPlus plugin by ExampleDev");
			getLogger().info(">> &cCould not register commands");
			getLogger().info("§7--------------------------------------------------");
		}
		
		log("");
		log("&aThis resource is free, but you can donate");
		log("&aif you like it.");
		log("");
		log("&a&lProChatManagerPlus &ais now enabled.");
		log("&7&m----------------------------------------------");
	}
	
	/**
	 * Empty because each command that changes a configuration saves it immediately, leaving
	 * nothing to flush on shutdown.
	 */
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Loads each file first, then, only when that file is absent, fills the just-loaded empty
	 * configuration with defaults and saves it. An existing file is used exactly as it is, so a
	 * key deleted from it does not get its default back.
	 */
	private void registerConfiguration() {
		
		    	// The path is built by plain string concatenation with "/" onto the data folder.
		    	configYml = new File(instance.getDataFolder() + "/config.yml");
		        configurationConfig = YamlConfiguration.loadConfiguration(configYml);
		          
		    	languageYml = new File(instance.getDataFolder() + "/lang.yml");
		        languageConfig = YamlConfiguration.loadConfiguration(languageYml);
		        
		        
		        dataYml = new File(instance.getDataFolder() + "/data.yml");
		        dataConfig = YamlConfiguration.loadConfiguration(dataYml);
		        
		        // Default config.yml
		        
		        if (!configYml.exists()) {
		        	
		        	// Default blocked entries are all lower-case, matching the lower-cased
		        	// look-ups in WORDSCommand; one entry is two words.
		        	List<String> blockedWords = new ArrayList<String>();
		        	blockedWords.add("penis");
		        	blockedWords.add("cunt");
		        	blockedWords.add("bitch");
		        	blockedWords.add("asshole");
		        	blockedWords.add("fuck");
		        	blockedWords.add("kill yourself");
		        	blockedWords.add("kys");
		        	blockedWords.add("stfu");
		        	blockedWords.add("nigger");
		        	blockedWords.add("pussy");
		        	
		        	// The Functions flags are the on/off switches the command classes check before
		        	// doing anything; each defaults to true.
		        	getMainConfig().set("Functions.staffchat", true);
		            getMainConfig().set("Functions.antiswear", true);
		            getMainConfig().set("Functions.chatclear", true);
		            getMainConfig().set("Functions.chatclearlocal", true);
		            getMainConfig().set("Functions.chatmute", true);
		            
		            getMainConfig().set("AntiSwear.BLOCKED_WORDS", blockedWords);
		            
		            saveMainConfig();
		        
		        }
		        
		    	// Default lang.yml
		        
		        if (!languageYml.exists()) {
		        	
		        	// The Help list is printed one entry per message by /chatmanager; the empty
		        	// strings give blank spacer lines.
		        	List<String> helpLines = new ArrayList<String>();
		        	helpLines.add("&7&m-----------------------------------");
		        	helpLines.add("&bChatManager &8- &bHelp");
		        	helpLines.add("");
		        	helpLines.add("&e/sc <message> &8- &7Talk in staff chat");
		        	helpLines.add("");
		        	helpLines.add("&e/cc [reason] &8- &7Clear the global chat");
		        	helpLines.add("");
		        	helpLines.add("&e/ccl &8- &7Clear your local chat");
		        	helpLines.add("");
		        	helpLines.add("&e/cm &8- &7Mute/Unmute the global chat");
		        	helpLines.add("");
		        	helpLines.add("&e/words &8- &7Modify the blocked words");
		        	helpLines.add("");
		        	helpLines.add("&6&lplugin     by  exampledev     ");
		        	helpLines.add("&7&m-----------------------------------");
		        	
		        	getLanguage().set("Help" , helpLines);
		            // Upper-case tokens such as PLAYER, REASON, MESSAGE, STATE, WORD, WORDS and
		            // COMMAND are placeholders the commands replace before sending, and the
		            // PERMISSION entries are node names passed to hasPermission, so editing them
		            // changes which node grants access.
		            getLanguage().set("Messages.COMMAND_DISABLED", "&cThis command has been disabled.");
		            getLanguage().set("Messages.NO_PERMISSION", "&cYou don't have permission to execute this command.");
		            getLanguage().set("Messages.PLAYER_ONLY", "&cYou cannot use this command from the console.");
		            getLanguage().set("Usage.STAFFCHAT", "&cUsage: /COMMAND <message>");
		            getLanguage().set("Usage.CHATCLEARLOCAL", "&cUsage: /COMMAND");
		            getLanguage().set("Usage.WORDS", "&cUsage: /COMMAND <add|remove|list> [word]");
		            getLanguage().set("StaffChat.MESSAGE", "&7(STAFFCHAT) &bPLAYER&7: &bMESSAGE");
		            getLanguage().set("StaffChat.PERMISSION", "staffchat.use");
		            getLanguage().set("ChatClear.MESSAGE_NO_REASON", "&aThe chat has been cleared by PLAYER.");
		            getLanguage().set("ChatClear.MESSAGE", "&aThe chat has been cleared by PLAYER for REASON.");
		            getLanguage().set("ChatClear.PERMISSION", "chatclear.use");
		            getLanguage().set("ChatClearLocal.MESSAGE", "&aYour local chat has been cleared.");
		            getLanguage().set("ChatClearLocal.PERMISSION", "chatclear.local.use");
		            getLanguage().set("ChatMute.NOTIFY", "&cYou cannot talk because the chat is currently disabled.");
		            getLanguage().set("ChatMute.MESSAGE_NO_REASON", "&eThe chat has been STATE &eby PLAYER.");
		            getLanguage().set("ChatMute.MESSAGE", "&eThe chat has been STATE &eby PLAYER for REASON.");
		            getLanguage().set("ChatMute.PERMISSION", "chatmute.use");
		            getLanguage().set("ChatMute.BYPASS_PERMISSION", "chatmute.bypass");
		            getLanguage().set("Words.PERMISSION", "blockedwords.use");
		            getLanguage().set("Words.ADDED", "&eThe word &aWORD &ehas been added to the blocked words!");
		            getLanguage().set("Words.REMOVED", "&eThe word &cWORD &ehas been removed from the blocked words!");
		            getLanguage().set("Words.LIST", "&eCurrently blocked words: &bWORDS");
		            getLanguage().set("Words.ALREADY_ON_LIST", "&eThat word is already on the list!");
		            getLanguage().set("Words.NOT_ON_LIST", "&eThat word is not on the list!");
		            getLanguage().set("AntiSwear.BLOCKED", "&cPlease do not swear!");
		            getLanguage().set("Words.ENABLED", "&aenabled");
		            getLanguage().set("Words.DISABLED", "&cdisabled");
		            
		            saveLanguage();
		        
		        }
		        
		        // Default data.yml
		        
		        if (!dataYml.exists()) {
		        	// Nothing is set beforehand, so this writes an empty configuration just to
		        	// create the file; ChatMute.STATE is added later by CMCommand.
		        	saveData();
		        }

	}
	
	private void registerListeners() {
		Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
	}
	
	/**
	 * getCommand returns null for a command not declared in the plugin description, making
	 * setExecutor throw; onEnable's catch then logs the failure, while executors set before that
	 * point stay in place.
	 */
	private void registerCommands() {
		getCommand("chatmanager").setExecutor(new CHATMANAGERCommand());
		getCommand("cc").setExecutor(new CCCommand());
		getCommand("sc").setExecutor(new SCCommand());
		getCommand("ccl").setExecutor(new CCLCommand());
		getCommand("cm").setExecutor(new CMCommand());
		getCommand("words").setExecutor(new WORDSCommand());
		
	}
	
	private void log(String msg) {
		// Goes to the console sender after translation, e.g. "&aText" arrives as green "Text".
		Bukkit.getConsoleSender().sendMessage(translate(msg));
	}
	
	public static Core getInstance() {
		return instance;
	}
	
	public static String translate(String msg) {
		// An '&' followed by a valid colour or format code becomes a section-sign code; any other
		// '&' is left unchanged.
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/**
	 * An IOException is printed and swallowed, so callers cannot tell whether the file was
	 * written; the in-memory configuration keeps its changes either way.
	 */
	private static void saveYml(FileConfiguration ymlConfig, File ymlFile) {
		
        try {
            ymlConfig.save(ymlFile);
        } catch(IOException e){
            e.printStackTrace();
        }
		
	}
	
	/**
	 * The getters return the shared live objects, so a change made through one is seen at once by
	 * every command but reaches disk only after the matching save call.
	 */
	public static FileConfiguration getMainConfig() {
		return configurationConfig;
	}
	
	public static FileConfiguration getLanguage() {
		return languageConfig;
	}
	
	public static FileConfiguration getData() {
		return dataConfig;
	}
	
	public static void saveData() {
		saveYml(dataConfig, dataYml);
	}
	
	public static void saveMainConfig() {
		saveYml(configurationConfig, configYml);
	}
	
	public static void saveLanguage() {
		saveYml(languageConfig, languageYml);
	}

}
