// Stand-in for CraftBukkit's CraftItemStack, not the real one: a mod item "item.<mod>.<id>" becomes
// the Bukkit material <MOD>_<ID>, carrying the item's tag.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static ItemStack asBukkitCopy(net.minecraft.item.ItemStack original) {
        String key = original.func_77977_a();
        Material material = Material.matchMaterial(key.substring(key.indexOf('.') + 1).replace('.', ':'));
        return new ItemStack(material == null ? Material.AIR : material, original.getTag());
    }
}
