// Stand-in for Bukkit's InventoryHolder, not the real one.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
