// Stand-in for Pixelmon's BattleType, not the real one.
package com.pixelmonmod.pixelmon.api.battles;

public enum BattleType {
    SINGLE, DOUBLE
}
