// Stand-in for Pixelmon's Stats (a Pokémon's form), not the real one: only its name.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public class Stats {
    private final String name;

    public Stats(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLocalizedName() {
        return name;
    }
}
