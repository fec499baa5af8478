// Stand-in for Pixelmon's SpriteItemHelper, not the real one: the photo item tagged with the species.
package com.pixelmonmod.pixelmon.api.util.helpers;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.item.ItemStack;

public final class SpriteItemHelper {
    private SpriteItemHelper() {
    }

    public static ItemStack getPhoto(Pokemon pokemon) {
        return new ItemStack("item.pixelmon.pixelmon_sprite", pokemon.getSpecies().getName());
    }
}
