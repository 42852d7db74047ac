/* Stand-in for Bukkit's Inventory: numbered slots under a name, which is a menu's title. */
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] slots;
    private final String name;

    public Inventory(int size, String name) {
        this.slots = new ItemStack[size];
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return slots.length;
    }

    /** The stack in the slot, or null. */
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Removes every stack equal to the given one. */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (item.equals(slots[slot])) {
                slots[slot] = null;
            }
        }
    }
}
