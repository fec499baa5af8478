// Stand-in for Pixelmon's PixelmonWrapper, not the real one: a Pokémon in battle.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PixelmonWrapper {
    public final Pokemon pokemon;

    public PixelmonWrapper(Pokemon pokemon) {
        this.pokemon = pokemon;
    }
}
