// Stand-in for Pixelmon's BattleParticipant, not the real one.
package com.pixelmonmod.pixelmon.battles.controller.participants;

public abstract class BattleParticipant {
    public PixelmonWrapper[] allPokemon;
}
