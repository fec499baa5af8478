// Stand-in for Pixelmon's BattleClauseRegistry, not the real one.
package com.pixelmonmod.pixelmon.battles.api.rules.clauses;

public final class BattleClauseRegistry {
    public static final BattleClause BAG_CLAUSE = new BattleClause("bag_clause");
    public static final BattleClause BATON_PASS_CLAUSE = new BattleClause("baton_pass_clause");
    public static final BattleClause MAX_ONE_BATON_PASS = new BattleClause("max_one_baton_pass");
    public static final BattleClause CHATTER = new BattleClause("chatter");
    public static final BattleClause DRIZZLE = new BattleClause("drizzle");
    public static final BattleClause DRIZZLE_SWIM = new BattleClause("drizzle_swim");
    public static final BattleClause DROUGHT = new BattleClause("drought");
    public static final BattleClause ENDLESS_BATTLE = new BattleClause("endless_battle");
    public static final BattleClause EVASION_ABILITY = new BattleClause("evasion_ability");
    public static final BattleClause EVASION = new BattleClause("evasion");
    public static final BattleClause FORFEIT_CLAUSE = new BattleClause("forfeit_clause");
    public static final BattleClause INVERSE_BATTLE = new BattleClause("inverse_battle");
    public static final BattleClause NO_DUPLICATE_ITEMS = new BattleClause("no_duplicate_items");
    public static final BattleClause LEGEND_BAN = new BattleClause("legend_ban");
    public static final BattleClause MEGA_STONE = new BattleClause("mega_stone");
    public static final BattleClause MOODY = new BattleClause("moody");
    public static final BattleClause OHKO = new BattleClause("ohko");
    public static final BattleClause SAND_STREAM = new BattleClause("sand_stream");
    public static final BattleClause SHADOW_TAG = new BattleClause("shadow_tag");
    public static final BattleClause SKY_BATTLE = new BattleClause("sky_battle");
    public static final BattleClause SLEEP_CLAUSE = new BattleClause("sleep_clause");
    public static final BattleClause SMASH_PASS = new BattleClause("smash_pass");
    public static final BattleClause SNOW_WARNING = new BattleClause("snow_warning");
    public static final BattleClause SOUL_DEW = new BattleClause("soul_dew");
    public static final BattleClause MULTIPLE_SPECIES = new BattleClause("multiple_species");
    public static final BattleClause SPEED_PASS = new BattleClause("speed_pass");
    public static final BattleClause SWAGGER = new BattleClause("swagger");
    public static final BattleClause WEATHER_SPEED = new BattleClause("weather_speed");

    private BattleClauseRegistry() {
    }
}
