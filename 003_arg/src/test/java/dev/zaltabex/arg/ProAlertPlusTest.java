/*
 * Enables the alert plugin from the built classes folder, joins Alice with alert.alert and Bob
 * with none, and checks three things: enabling fills the keys an existing config lacks, and
 * disabling writes it again; an alert reaches every player, with the prefix read from disk on each
 * command; and the three ways the command is refused.
 */
package dev.zaltabex.arg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** ProAlertPlus enabled from target/classes by the stand-in server, as the server enables its jar. */
class ProAlertPlusTest {

    private static final Path CONFIG = new File("plugins/ProAlertPlus/config.yml").toPath();

    private Server server;
    private Player alice;
    private Player bob;

    @BeforeEach
    void clearConfig() throws Exception {
        // Only the file is removed, so each test starts without a config.
        Files.deleteIfExists(CONFIG);
    }

    private void enable() throws Exception {
        server = new Server(new PrintStream(new ByteArrayOutputStream()));
        server.enable(new File("classes"));
        alice = server.join("Alice", "alert.alert");
        bob = server.join("Bob");
    }

    /** What the sender receives while the line runs. */
    private List<String> run(CommandSender sender, String line) {
        sender.getReceived().clear();
        server.run(line);
        return sender.getReceived();
    }

    @Test
    void enableAddsTheMissingDefaultsAndDisableSavesAgain() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // The file holds just the prefix; after enabling it keeps that value and gains the other
        // keys.
        Files.write(CONFIG, "prefix: '&1Hey'\n".getBytes(StandardCharsets.UTF_8));
        enable();
        FileConfiguration saved = YamlConfiguration.loadConfiguration(CONFIG.toFile());
        assertEquals("&1Hey", saved.getString("prefix"));
        assertEquals("alert.alert", saved.getString("permission"));
        assertTrue(saved.getBoolean("enable"));
        assertNotNull(saved.getString("no-permission"));
        assertNotNull(saved.getString("no-args"));
        // With the file deleted, only a save during disable can bring the prefix back.
        Files.delete(CONFIG);
        server.disable();
        assertEquals("&1Hey", YamlConfiguration.loadConfiguration(CONFIG.toFile()).getString("prefix"));
    }

    @Test
    void alertReachesEveryPlayerAndReadsTheConfigOnEachCommand() throws Exception {
        enable();
        // The default prefix and the message are joined by one space, and the typed double space
        // collapses to one.
        assertEquals(Arrays.asList("§8[§4§lAlert§8] §e §cHello everyone"), run(bob, "Alice /alert &cHello  everyone"));
        assertEquals(bob.getReceived(), alice.getReceived());
        String text = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        // Editing the file under the running plugin changes the next alert, so the config is read
        // again for each command.
        Files.write(CONFIG, text.replace("&8[&4&lAlert&8] &e", "&2News:").getBytes(StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("§2News: hi"), run(bob, "Alice /alert hi"));
    }

    @Test
    void refusalsAnswerNoArgsNoPermissionOrTheUsageLine() throws Exception {
        enable();
        // Missing arguments and a missing permission each give only the plugin's message; the
        // console gets the usage line alone, the sign of a false return.
        assertEquals(Arrays.asList("§cpor favor agrega algunos Argumentos!"), run(alice, "Alice /alert"));
        assertEquals(Arrays.asList("§cTu no tienes suficientes permisos para executar este comando!"), run(bob, "Bob /alert hi"));
        assertEquals(Arrays.asList("/alert <message>"), run(Bukkit.getConsoleSender(), "console /alert hi"));
    }
}
