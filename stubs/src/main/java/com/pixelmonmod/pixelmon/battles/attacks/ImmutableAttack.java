// Stand-in for Pixelmon's ImmutableAttack, not the real one: no move data, so every move is Normal.
package com.pixelmonmod.pixelmon.battles.attacks;

import com.pixelmonmod.pixelmon.api.pokemon.Element;

public class ImmutableAttack {
    private final String name;

    public ImmutableAttack(String name) {
        this.name = name;
    }

    public String getAttackName() {
        return name;
    }

    public String getLocalizedName() {
        return name;
    }

    public Element getAttackType() {
        return Element.NORMAL;
    }
}
