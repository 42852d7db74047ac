/* Stand-in for Bukkit's ItemStack: an amount of a numbered material, a data value and a name. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final int id;
    private final int amount;
    private final short data;
    private String displayName;

    public ItemStack(int id) {
        this(id, 1, (short) 0);
    }

    public ItemStack(int id, int amount, short data) {
        this.id = id;
        this.amount = amount;
        this.data = data;
    }

    public Material getType() {
        return Material.getMaterial(id);
    }

    /** A copy; a change counts once it is given back to setItemMeta. */
    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName(displayName);
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
    }

    /** Equal stacks have the same id, amount, data value and display name. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) {
            return false;
        }
        ItemStack stack = (ItemStack) other;
        return id == stack.id && amount == stack.amount && data == stack.data
                && Objects.equals(displayName, stack.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, amount, data, displayName);
    }

    /** id:data, the amount when it is not 1, and the display name, e.g. "160:5 §aShow". */
    @Override
    public String toString() {
        return id + ":" + data + (amount == 1 ? "" : " x" + amount) + (displayName == null ? "" : " " + displayName);
    }
}
