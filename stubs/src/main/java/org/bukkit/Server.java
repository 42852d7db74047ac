/*
 * Stand-in for Bukkit's Server, and the console server that runs the plugins. It enables the plugin
 * jars given to it, each with a class loader of its own, plays each line of standard input (see
 * run) and disables the plugins when the input ends. Tests drive the same object in code.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PrintStream out;

    /** Everything that players and the console receive is printed to out. */
    public Server(PrintStream out) {
        this.out = out;
        this.console = new CommandSender("CONSOLE", null, out);
        // Each new Server replaces the static server in this stub, so a test can start again;
        // Bukkit refuses to set its server a second time.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        // The plugins' log lines go to standard output too, in order with the rest.
        System.setErr(server.out);
        for (String jar : args) {
            try {
                server.enable(new File(jar));
            } catch (Exception e) {
                server.out.println("[server] cannot enable " + jar + ": " + e);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                server.run(line);
            }
        }
        server.disable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Creates the main class named in the plugin.yml of a jar or folder, registers its commands and enables it. */
    public JavaPlugin enable(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        FileConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object name : ((Map<?, ?>) declared).keySet()) {
                PluginCommand command = plugin.getCommand(name.toString());
                commands.put(name.toString().toLowerCase(), command);
                for (String alias : description.getStringList("commands." + name + ".aliases")) {
                    commands.put(alias.toLowerCase(), command);
                }
            }
        }
        plugin.onEnable();
        plugins.add(plugin);
        out.println("[server] enabled " + plugin.getName() + " " + description.getString("version"));
        return plugin;
    }

    public void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** NAME comes online with those permission nodes; one who joins again keeps its inventory and nodes. */
    public Player join(String name, String... permissions) {
        Player player = players.get(name);
        if (player == null) {
            player = new Player(name, new HashSet<>(Arrays.asList(permissions)), out);
            players.put(name, player);
        }
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Plays one console line: "join NAME [PERMISSION ...]", "NAME /LABEL [ARG ...]" (NAME may be
     * console), "NAME say TEXT", "NAME use", "NAME click SLOT" or "NAME drop".
     */
    public void run(String line) {
        String[] part = line.trim().split("\\s+", 3);
        String rest = part.length > 2 ? part[2] : "";
        String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        CommandSender sender = part[0].equals("console") ? console : players.get(part[0]);
        try {
            if (part[0].equals("join") && part.length > 1) {
                join(part[1], words);
            } else if (sender != null && part.length > 1 && part[1].startsWith("/")) {
                PluginCommand command = commands.get(part[1].substring(1).toLowerCase());
                if (command == null) {
                    sender.sendMessage("Unknown command.");
                } else {
                    command.execute(sender, part[1].substring(1), words);
                }
            } else if (!(sender instanceof Player) || part.length < 2 || !play((Player) sender, part[1], rest)) {
                out.println("[server] cannot read: " + line);
            }
        } catch (RuntimeException e) {
            out.println("[server] " + line + ": " + e);
        }
    }

    private boolean play(Player player, String verb, String rest) {
        Inventory clicked = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        Event event;
        if (verb.equals("say")) {
            event = new AsyncPlayerChatEvent(player, rest);
        } else if (verb.equals("use") && rest.isEmpty()) {
            // Use always fires a right click in the air in this stub, with no block or item
            // involved.
            event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR);
        } else if (verb.equals("click") && rest.matches("\\d{1,9}") && Integer.parseInt(rest) < clicked.getSize()) {
            event = new InventoryClickEvent(player, clicked, Integer.parseInt(rest));
        } else if (verb.equals("drop") && rest.isEmpty()) {
            event = new PlayerDropItemEvent(player);
        } else {
            return false;
        }
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println("[server] " + event.getClass().getSimpleName() + " of " + player.getName() + " cancelled");
        } else if (event instanceof AsyncPlayerChatEvent) {
            // An uncancelled chat goes to everyone as <NAME> text in this stub, ignoring the
            // format and recipients that Bukkit takes from the event.
            Bukkit.broadcastMessage("<" + player.getName() + "> " + rest);
        } else if (event instanceof PlayerDropItemEvent) {
            // An uncancelled drop empties slot 0 in this stub, whatever the player holds, while
            // Bukkit drops the item the event carries.
            player.getInventory().setItem(0, null);
        }
        return true;
    }
}
