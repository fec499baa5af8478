// Stand-in for Pixelmon's Gender, not the real one.
package com.pixelmonmod.pixelmon.api.pokemon.species.gender;

public enum Gender {
    MALE, FEMALE, NONE
}
