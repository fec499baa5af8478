// Stand-in for Bukkit's HumanEntity, not the real one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends CommandSender {
    void openInventory(Inventory inventory);

    void closeInventory();
}
