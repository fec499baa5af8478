// Stand-in for Pixelmon's BattleEndCause, not the real one.
package com.pixelmonmod.pixelmon.api.battles;

public enum BattleEndCause {
    NORMAL, FORCE
}
