// Stand-in for Pixelmon's BattleClause, not the real one: a named clause or tier.
package com.pixelmonmod.pixelmon.battles.api.rules.clauses;

public class BattleClause {
    private final String id;

    public BattleClause(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
