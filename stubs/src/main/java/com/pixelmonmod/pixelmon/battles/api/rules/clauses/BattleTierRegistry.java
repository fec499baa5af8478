// Stand-in for Pixelmon's BattleTierRegistry, not the real one.
package com.pixelmonmod.pixelmon.battles.api.rules.clauses;

public final class BattleTierRegistry {
    public static final BattleClause OU = new BattleClause("ou");
    public static final BattleClause UU = new BattleClause("uu");
    public static final BattleClause RU = new BattleClause("ru");
    public static final BattleClause NU = new BattleClause("nu");
    public static final BattleClause PU = new BattleClause("pu");
    public static final BattleClause UNRESTRICTED = new BattleClause("unrestricted");

    private BattleTierRegistry() {
    }
}
