// Stand-in for Pixelmon's BattleRuleRegistry, not the real one.
package com.pixelmonmod.pixelmon.battles.api.rules;

import com.pixelmonmod.pixelmon.api.battles.BattleType;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClause;
import com.pixelmonmod.pixelmon.enums.EnumOldGenMode;

import java.util.Set;

public final class BattleRuleRegistry {
    public static final BattleProperty<BattleType> BATTLE_TYPE = new BattleProperty<>("battleType");
    public static final BattleProperty<Boolean> FULL_HEAL = new BattleProperty<>("fullHeal");
    public static final BattleProperty<Boolean> RAISE_TO_CAP = new BattleProperty<>("raiseToCap");
    public static final BattleProperty<Boolean> TEAM_PREVIEW = new BattleProperty<>("teamPreview");
    public static final BattleProperty<Integer> LEVEL_CAP = new BattleProperty<>("levelCap");
    public static final BattleProperty<Integer> TEAM_SELECT = new BattleProperty<>("teamSelect");
    public static final BattleProperty<Integer> TURN_TIME = new BattleProperty<>("turnTime");
    public static final BattleProperty<Integer> NUM_POKEMON = new BattleProperty<>("numPokemon");
    public static final BattleProperty<Set<BattleClause>> CLAUSES = new BattleProperty<>("clauses");
    public static final BattleProperty<BattleClause> TIER = new BattleProperty<>("tier");
    public static final BattleProperty<EnumOldGenMode> GEN_MODE = new BattleProperty<>("genMode");

    private BattleRuleRegistry() {
    }
}
