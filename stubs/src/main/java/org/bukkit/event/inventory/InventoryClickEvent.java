// Stand-in for Bukkit's InventoryClickEvent, not the real one: a click on one raw slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final Inventory inventory;
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, HumanEntity whoClicked, int rawSlot) {
        this.inventory = inventory;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        // Raw slots past this inventory give null here; in Bukkit they reach the player's own
        // inventory in the view.
        return rawSlot >= 0 && rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : null;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
