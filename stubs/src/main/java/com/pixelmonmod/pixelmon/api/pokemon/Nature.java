// Stand-in for Pixelmon's Nature, not the real one.
package com.pixelmonmod.pixelmon.api.pokemon;

public enum Nature {
    HARDY, LONELY, BRAVE, ADAMANT, NAUGHTY, BOLD, DOCILE, RELAXED, IMPISH, LAX, TIMID, HASTY, SERIOUS,
    JOLLY, NAIVE, MODEST, MILD, QUIET, BASHFUL, RASH, CALM, GENTLE, SASSY, CAREFUL, QUIRKY
}
