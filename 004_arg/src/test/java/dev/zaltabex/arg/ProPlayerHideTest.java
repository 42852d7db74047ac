/*
 * Enables the player-hide plugin from the built classes folder and checks its whole flow. It
 * covers copying the default config, the join item, opening the nine-slot menu by command or right
 * click, hiding and showing everyone from the menu, and cancelling clicks and drops as the
 * MoveItem and DropItem keys decide. Server output is kept in a buffer so tests can look for the
 * server's own lines about cancelled events. Each enable makes a new buffer, so a search after a
 * restart sees only the new run.
 */
package dev.zaltabex.arg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** ProPlayerHide enabled from target/classes by the stand-in server, as the server enables its jar. */
class ProPlayerHideTest {

    private static final Path CONFIG = new File("plugins/ProPlayerHide/config.yml").toPath();

    private ByteArrayOutputStream output;
    private Server server;
    private Player alice;
    private Player bob;

    @BeforeEach
    void clearConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    private void enable() throws Exception {
        output = new ByteArrayOutputStream();
        // Autoflush and UTF-8 let output.toString read back every line, § signs included.
        server = new Server(new PrintStream(output, true, "UTF-8"));
        server.enable(new File("classes"));
        alice = server.join("Alice", "playerhide.open");
        bob = server.join("Bob");
    }

    /** What the sender receives while the line runs. */
    private List<String> run(CommandSender sender, String line) {
        sender.getReceived().clear();
        server.run(line);
        return sender.getReceived();
    }

    private void writeConfig(String text) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enableCopiesTheJarConfigOnlyWhenThereIsNone() throws Exception {
        enable();
        // With no config present, the file written is byte for byte the one in the classes folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("classes/config.yml")), Files.readAllBytes(CONFIG));
        writeConfig("MenuName: '&1Hide'\n");
        // The file written while enabled survives disable and the next enable unchanged, and its
        // MenuName, with &1 turned to §1, titles the menu.
        server.disable();
        enable();
        assertEquals("MenuName: '&1Hide'\n", new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
        server.run("Alice /playerhide");
        assertEquals("§1Hide", alice.getOpenInventory().getName());
    }

    @Test
    void playerhideOpensTheMenuToHoldersOfTheNodeOnly() throws Exception {
        enable();
        server.run("Alice /playerhide");
        Inventory menu = alice.getOpenInventory();
        assertEquals("§8Player Hide", menu.getName());
        assertEquals(9, menu.getSize());
        // Apart from the show item in slot 2 and the hide item in slot 6, all seven slots hold one
        // and the same item.
        for (int pane : new int[] {0, 1, 3, 4, 5, 7, 8}) {
            assertEquals("160:0", menu.getItem(pane).toString());
        }
        assertEquals("160:5 §aShow players", menu.getItem(2).toString());
        assertEquals("160:14 §cHide players", menu.getItem(6).toString());
        assertEquals(Arrays.asList("§cYou do not have permission to do this."), run(bob, "Bob /playerhide"));
        assertEquals(Arrays.asList("§9§lProPlayerHide > §c§oYou must only player for execute command."),
                run(Bukkit.getConsoleSender(), "console /playerhide"));
    }

    @Test
    void joiningPutsOneJoinItemInItsSlot() throws Exception {
        enable();
        // Joining again reuses Alice's player and inventory and fires the join event once more,
        // yet slot 0 holds the join item and slots 1 to 35 stay empty.
        server.join("Alice");
        assertEquals("347:0 §ePlayer Hide §7(right click)", alice.getInventory().getItem(0).toString());
        for (int slot = 1; slot < 36; slot++) {
            assertNull(alice.getInventory().getItem(slot));
        }
    }

    @Test
    void rightClickOpensTheMenuOnlyWithTheJoinItemInHand() throws Exception {
        enable();
        server.run("Alice use");
        assertEquals("§8Player Hide", alice.getOpenInventory().getName());
        alice.closeInventory();
        // Once slot 0 holds another item, the same right click opens nothing.
        alice.getInventory().setItem(0, new ItemStack(1));
        server.run("Alice use");
        assertNull(alice.getOpenInventory());
    }

    @Test
    void menuClicksHideOrShowEveryoneAndClose() throws Exception {
        enable();
        server.run("Alice /playerhide");
        // Slot 6 hides Bob from Alice and closes the menu; slot 2 reverses it.
        assertEquals(Arrays.asList("§cEvery player is hidden now."), run(alice, "Alice click 6"));
        assertFalse(alice.canSee(bob));
        assertNull(alice.getOpenInventory());
        server.run("Alice /playerhide");
        assertEquals(Arrays.asList("§aEvery player is visible again."), run(alice, "Alice click 2"));
        assertTrue(alice.canSee(bob));
        assertNull(alice.getOpenInventory());
        server.run("Alice /playerhide");
        // A click on a filler slot closes the menu as well.
        server.run("Alice click 4");
        assertNull(alice.getOpenInventory());
    }

    @Test
    void moveItemAndDropItemDecideWhetherClicksAndDropsAreCancelled() throws Exception {
        enable();
        // With no menu open, the server applies the click to Alice's own inventory, and the
        // default config cancels it.
        server.run("Alice click 5");
        server.run("Alice drop");
        assertTrue(output.toString("UTF-8").contains("InventoryClickEvent of Alice cancelled"));
        // The join item is still in slot 0, so the drop was cancelled too; the server empties slot
        // 0 only for an uncancelled drop.
        assertEquals("347:0 §ePlayer Hide §7(right click)", alice.getInventory().getItem(0).toString());
        server.disable();
        writeConfig("MoveItem: false\nDropItem: false\n");
        enable();
        server.run("Alice click 5");
        server.run("Alice drop");
        // With both keys false, nothing in the new run's output is cancelled, and the drop empties
        // slot 0.
        assertFalse(output.toString("UTF-8").contains("cancelled"));
        assertNull(alice.getInventory().getItem(0));
        server.run("Alice /playerhide");
        server.run("Alice click 4");
        // A click inside the menu is still cancelled with MoveItem false.
        assertTrue(output.toString("UTF-8").contains("InventoryClickEvent of Alice cancelled"));
    }
}
