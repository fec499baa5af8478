// Stand-in for Bukkit's Material, not the real one: only the materials the default menus and Pixelmon's photo use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, PLAYER_HEAD, ARROW, BARRIER, ENDER_EYE, BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, PIXELMON_PIXELMON_SPRITE;

    /** "minecraft:paper", "paper" and "PAPER" all give PAPER; an unknown name gives null. */
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[:\\s]+", "_");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }

    public boolean isItem() {
        return true;
    }
}
