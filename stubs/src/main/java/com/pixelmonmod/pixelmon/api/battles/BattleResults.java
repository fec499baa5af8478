// Stand-in for Pixelmon's BattleResults, not the real one.
package com.pixelmonmod.pixelmon.api.battles;

public enum BattleResults {
    VICTORY, DEFEAT, DRAW, FLEE
}
