/*
 * Stand-in for Bukkit's Player: a CommandSender with a 36-slot inventory, the inventory it has
 * open and the players hidden from it. It prints what it opens, closes, hides and shows.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    private final Inventory inventory = new Inventory(36, "container.inventory");
    private final Set<Player> hidden = new HashSet<>();
    private Inventory open;

    public Player(String name, Set<String> permissions, PrintStream out) {
        super(name, permissions, out);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The stack in slot 0, or an AIR stack (id 0) when that slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(0);
        return item != null ? item : new ItemStack(0);
    }

    /** The menu this player has open, or null. */
    public Inventory getOpenInventory() {
        return open;
    }

    public void openInventory(Inventory menu) {
        open = menu;
        StringBuilder line = new StringBuilder("opens " + menu.getName());
        for (int slot = 0; slot < menu.getSize(); slot++) {
            if (menu.getItem(slot) != null) {
                line.append(" | ").append(slot).append(": ").append(menu.getItem(slot));
            }
        }
        print(line.toString());
    }

    public void closeInventory() {
        if (open != null) {
            print("closes " + open.getName());
            open = null;
        }
    }

    public void hidePlayer(Player other) {
        if (other != this && hidden.add(other)) {
            print("no longer sees " + other.getName());
        }
    }

    public void showPlayer(Player other) {
        if (hidden.remove(other)) {
            print("sees " + other.getName() + " again");
        }
    }

    public boolean canSee(Player other) {
        return !hidden.contains(other);
    }
}
