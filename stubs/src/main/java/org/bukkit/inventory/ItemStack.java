// Stand-in for Bukkit's ItemStack, not the real one: a material, its meta and the tag a modded item carries.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final String tag;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, null);
    }

    public ItemStack(Material type, String tag) {
        this.type = type;
        this.tag = tag;
        // Air gets meta too here; Bukkit's getItemMeta gives null for air.
        this.meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public String toString() {
        // This text is the stub's own format, not Bukkit's.
        String owner = meta instanceof SkullMeta && ((SkullMeta) meta).getOwningPlayer() != null ? ((SkullMeta) meta).getOwningPlayer().getName() : tag;
        return type + (owner != null ? "[" + owner + "]" : "") + (meta.getDisplayName() != null ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.getLore() != null ? " " + meta.getLore() : "");
    }
}
