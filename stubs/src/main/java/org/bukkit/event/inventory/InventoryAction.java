/* Stand-in for Bukkit's InventoryAction: NOTHING for an empty slot, PICKUP_ALL otherwise. */
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL
}
