// Stand-in for Pixelmon's PartyStorage, not the real one: six party slots.
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public abstract class PartyStorage {
    private final Pokemon[] party = new Pokemon[6];

    public Pokemon[] getAll() {
        return party.clone();
    }

    /** Puts the Pokémon in the first free slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < party.length; i++) {
            if (party[i] == null) {
                party[i] = pokemon;
                return true;
            }
        }
        return false;
    }
}
