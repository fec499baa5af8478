// Stand-in for Pixelmon's Nature, not the real one: only the nature every stand-in Pokémon has.
package com.pixelmonmod.pixelmon.api.pokemon;

public enum Nature {
    HARDY
}
