// Stand-in for Pixelmon's Ability, not the real one: only its name.
package com.pixelmonmod.pixelmon.api.pokemon.ability;

public class Ability {
    private final String name;

    public Ability(String name) {
        this.name = name;
    }

    public String getLocalizedName() {
        return name;
    }
}
