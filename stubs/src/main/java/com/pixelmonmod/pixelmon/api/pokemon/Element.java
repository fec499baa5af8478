// Stand-in for Pixelmon's Element (a move's type), not the real one.
package com.pixelmonmod.pixelmon.api.pokemon;

public enum Element {
    NORMAL, FIRE, WATER, ELECTRIC, GRASS, ICE, FIGHTING, POISON, GROUND, FLYING, PSYCHIC, BUG, ROCK,
    GHOST, DRAGON, DARK, STEEL, FAIRY;

    public String getName() {
        return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ROOT);
    }
}
