/*
 * Enables the chat plugin from the built classes folder, joins Alice with every node the commands
 * check and Bob with none, then plays console lines. Each test checks two things: the messages
 * each sender receives and the YAML files the plugin leaves under plugins/ProChatManagerPlus. The
 * BeforeEach step empties that folder before every test, but a restart inside one test keeps it,
 * which is how the mute state is shown to outlive a restart.
 */
package dev.zaltabex.arg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Core enabled from target/classes by the stand-in server, as the server enables its jar. */
class CoreTest {

    private static final File FOLDER = new File("plugins/ProChatManagerPlus");

    private Server server;
    private Player alice;
    private Player bob;

    @BeforeEach
    void clearDataFolder() throws IOException {
        if (FOLDER.exists()) {
            try (Stream<Path> paths = Files.walk(FOLDER.toPath())) {
                // Reverse order puts each path ahead of its parent, so files are deleted before
                // their folders; File.delete returns false on a folder that still has entries, and
                // the folder would survive.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    private void start() throws Exception {
        // The console output goes to a discarded buffer, so checks read each sender's received
        // list instead. The constructor also makes this object the server that Bukkit's static
        // methods reach.
        server = new Server(new PrintStream(new ByteArrayOutputStream()));
        server.enable(new File("classes"));
        // Alice holds the bypass node as well as the command nodes; Bob holds none, so he is the
        // one refused and the one silenced by a mute.
        alice = server.join("Alice", "staffchat.use", "chatclear.use", "chatclear.local.use", "chatmute.use",
                "chatmute.bypass", "blockedwords.use");
        bob = server.join("Bob");
    }

    /** What the sender receives while the line runs. */
    private List<String> run(CommandSender sender, String line) {
        // Clearing first limits the result to what this line produced; the list returned is the
        // sender's own, so the next run empties it again.
        sender.getReceived().clear();
        server.run(line);
        return sender.getReceived();
    }

    private static FileConfiguration file(String name) {
        // Reads the file afresh from disk, so a check sees what the plugin saved rather than what
        // it holds in memory.
        return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
    }

    @Test
    void enableWritesTheDefaultFilesAndLogsTheRegistrations() throws Exception {
        List<String> log = new ArrayList<>();
        // The handler is added before start so it catches the messages logged while enabling; they
        // are compared exactly as logged, raw &c code included.
        Logger.getLogger("ProChatManagerPlus").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        start();
        assertTrue(file("config.yml").getBoolean("Functions.chatclear"));
        assertTrue(file("config.yml").getStringList("AntiSwear.BLOCKED_WORDS").contains("kill yourself"));
        assertEquals("chatmute.bypass", file("lang.yml").getString("ChatMute.BYPASS_PERMISSION"));
        assertTrue(new File(FOLDER, "data.yml").exists());
        assertTrue(log.contains(">> &cListeners is registred Correctly!"));
        assertTrue(log.contains(">> Commands is registred Correctly!"));
    }

    @Test
    void anExistingFileStaysAsItIsAndItsFlagTurnsTheCommandOff() throws Exception {
        Path config = new File(FOLDER, "config.yml").toPath();
        FOLDER.mkdirs();
        // Only staffchat is set; the bytes must match after enabling, so the plugin leaves an
        // existing config as written.
        Files.write(config, "Functions:\n  staffchat: false\n".getBytes(StandardCharsets.UTF_8));
        start();
        assertEquals("Functions:\n  staffchat: false\n", new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
        // The usage line after the refusal comes from the command, which appends it when its
        // executor returns false.
        assertEquals(Arrays.asList("§cThis command has been disabled.", "/sc <message>"), run(alice, "Alice /sc hi"));
    }

    @Test
    void chatmanagerSendsTheHelpToTheConsole() throws Exception {
        start();
        List<String> help = run(Bukkit.getConsoleSender(), "console /chatmanager");
        assertEquals(15, help.size());
        assertEquals("§bChatManager §8- §bHelp", help.get(1));
    }

    @Test
    void staffChatReachesEveryHolderOfTheNode() throws Exception {
        start();
        Player carol = server.join("Carol", "staffchat.use");
        // The typed double space collapses because the server splits arguments on runs of
        // whitespace and the reply joins them with single spaces; &a becomes §a.
        assertEquals(Arrays.asList("§7(STAFFCHAT) §bAlice§7: §bhello §athere"), run(alice, "Alice /sc hello  &athere"));
        // Carol joined just before with the node, so her whole list must equal Alice's single
        // line.
        assertEquals(alice.getReceived(), carol.getReceived());
        assertTrue(bob.getReceived().isEmpty());
    }

    @Test
    void chatClearSendsEveryone200BlankLinesThenTheNotice() throws Exception {
        start();
        List<String> received = run(bob, "Alice /cc spam flood");
        // Bob, who holds no node, gets 201 messages: 200 before the notice at index 200, the one
        // at index 199 checked blank.
        assertEquals(201, received.size());
        assertEquals("", received.get(199));
        assertEquals("§aThe chat has been cleared by Alice for spam flood.", received.get(200));
        assertEquals("§aThe chat has been cleared by Alice.", run(bob, "Alice /cc").get(200));
    }

    @Test
    void localChatClearReachesTheSenderAlone() throws Exception {
        start();
        List<String> received = run(alice, "Alice /ccl");
        assertEquals(257, received.size());
        assertEquals("§aYour local chat has been cleared.", received.get(256));
        assertTrue(bob.getReceived().isEmpty());
    }

    @Test
    void chatMuteTogglesTheSavedStateWhichOutlivesARestart() throws Exception {
        start();
        // The console's sender name is CONSOLE, and Bob receives the notice though he cannot run
        // the command.
        assertEquals(Arrays.asList("§eThe chat has been §cdisabled §eby CONSOLE."), run(bob, "console /cm"));
        assertTrue(file("data.yml").getBoolean("ChatMute.STATE"));
        server.disable();
        // A new server and plugin start on the kept data.yml, since BeforeEach does not run
        // between these calls.
        start();
        assertEquals(Arrays.asList("§cYou cannot talk because the chat is currently disabled."), run(bob, "Bob say hello"));
        // The reason words are appended to the notice, and the saved state turns back to false.
        assertEquals(Arrays.asList("§eThe chat has been §aenabled §eby Alice for raid over."), run(bob, "Alice /cm raid over"));
        assertFalse(file("data.yml").getBoolean("ChatMute.STATE"));
    }

    @Test
    void wordsEditsTheSavedBlockedWords() throws Exception {
        start();
        // The word is saved lower-cased while the reply keeps the typed case.
        assertEquals(Arrays.asList("§eThe word §aFoo §ehas been added to the blocked words!"), run(alice, "Alice /words add Foo"));
        assertTrue(file("config.yml").getStringList("AntiSwear.BLOCKED_WORDS").contains("foo"));
        // The same word in another case counts as a duplicate, and the false return brings the
        // usage line.
        assertEquals(Arrays.asList("§eThat word is already on the list!", "/words <add|remove|list> [word]"),
                run(alice, "Alice /words add FOO"));
        assertTrue(run(alice, "Alice /words list").get(0).endsWith("stfu, nigger, pussy, foo"));
        assertEquals(Arrays.asList("§eThe word §cFoo §ehas been removed from the blocked words!"), run(alice, "Alice /words remove Foo"));
        assertFalse(file("config.yml").getStringList("AntiSwear.BLOCKED_WORDS").contains("foo"));
    }

    @Test
    void chatWithABlockedWordOrWhileMutedIsCancelled() throws Exception {
        start();
        // The blocked word matches in another case; only Bob is told, and the server broadcasts
        // nothing for a cancelled chat.
        assertEquals(Arrays.asList("§cPlease do not swear!"), run(bob, "Bob say oh StFu"));
        // An uncancelled chat is broadcast by the server as <NAME> text, which reaches the speaker
        // too.
        assertEquals(Arrays.asList("<Bob> hello"), run(bob, "Bob say hello"));
        server.run("Alice /cm");
        assertEquals(Arrays.asList("§cYou cannot talk because the chat is currently disabled."), run(bob, "Bob say hello"));
        // Alice holds chatmute.bypass and still talks while the chat is muted.
        assertEquals(Arrays.asList("<Alice> hello"), run(alice, "Alice say hello"));
    }

    @Test
    void refusalsAnswerAndTheServerAddsTheUsageLine() throws Exception {
        start();
        assertEquals(Arrays.asList("§cYou cannot use this command from the console.", "/words <add|remove|list> [word]"),
                run(Bukkit.getConsoleSender(), "console /words list"));
        assertEquals(Arrays.asList("§cYou don't have permission to execute this command.", "/cm [reason]"), run(bob, "Bob /cm"));
        // Both lines keep the typed case: the server lowercases the label only to find the
        // command, then passes it as typed.
        assertEquals(Arrays.asList("§cUsage: /CCL", "/CCL"), run(alice, "Alice /CCL now"));
    }
}
