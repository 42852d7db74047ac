/*
 * A Bukkit plugin that writes default settings to its config file on enable and handles an "alert"
 * command. On each command it reloads the config, checks the player against the configured
 * permission, and broadcasts the joined arguments, after a color-translated prefix, to every
 * online player.
 */
package dev.zaltabex.arg;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProAlertPlus extends JavaPlugin{


    /**
     * Reassigned after each reload in onCommand, because Bukkit's reloadConfig builds a new
     * configuration object and this reference would otherwise keep the old values.
     */
    FileConfiguration config = getConfig();

@Override
    public void onEnable(){
    getLogger().info("§7--------------------------------------------------");
    getLogger().info(">> ProAlerPlus is enabled ");
    getLogger().info(">> Plugin version 1.0 is New :D");
    getLogger().info(">> ProAlertPlus plugin by ExampleDev");
    getLogger().info(">> Dev Official ExampleUser_  // Example Author");
    getLogger().info("§7--------------------------------------------------");

    config.addDefault("enable", true);
    config.addDefault("permission", "alert.alert");
    config.addDefault("no-permission", "&cTu no tienes suficientes permisos para executar este comando!");
    config.addDefault("no-args", "&cpor favor agrega algunos Argumentos!");
    config.addDefault("prefix", "&8[&4&lAlert&8] &e");
    // With copyDefaults on, saveConfig writes any missing keys into the file while keeping values
    // the file already has.
    config.options().copyDefaults(true);
    saveConfig();

}

@Override
    public void onDisable(){
    saveConfig();
}

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
    // Reloading on every command lets edits to the file apply without a restart.
    reloadConfig();
    config = getConfig();
    // Console senders and other commands fall through to return false, so Bukkit shows the
    // command's usage message.
    if(cmd.getName().equalsIgnoreCase("alert") && sender instanceof Player){
        Player player = (Player) sender;
        if(player.hasPermission(config.getString("permission"))){
            if(args.length != 0){
                //Se ejecuta si el comando tiene args.
                String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
                for(Player p : Bukkit.getOnlinePlayers()){
                    // The joined message is rebuilt once per online player; each build gives the
                    // same text.
                    p.sendMessage(prefix + " " + stringBuilder(args));
            }
            }
            else{
                //Se envia un mensaje diciendo que no se encontraron args
                String noArgs = ChatColor.translateAlternateColorCodes('&', config.getString("no-args"));
                player.sendMessage(noArgs);
            }
        }
        else{
            //se envia un mensaje que indica que no tiene permisos
            String noPerm = ChatColor.translateAlternateColorCodes('&', config.getString("no-permission"));
            player.sendMessage(noPerm);
        }
        return true;
    }
    return false;
}

    public static String stringBuilder(String msg[]){
        /* msg[0] - "Hola"
        msg[1] = "Como"
        msg[2] = "Estas?"

        Hola
        Hola Como
        Hola Como Estas?
         */

        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < msg.length; i++){
            sb.append(msg[i]).append(" ");
        }
        // Trim drops the trailing space from the loop, so ["Hola","Mundo"] becomes "Hola Mundo".
        String allArgs = sb.toString().trim();

        // The message's own '&' codes are translated, so "&aHola" is broadcast in green.
        return ChatColor.translateAlternateColorCodes('&', allArgs);
    }

}
