// Stand-in for Bukkit's Inventory, not the real one: a titled row of slots with its holder.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The title, then one line per filled slot: "slot: item and name". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\"");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append(System.lineSeparator()).append("  ").append(i).append(": ").append(items[i]);
            }
        }
        return text.toString();
    }
}
