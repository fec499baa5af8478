/*
 * Turns one rule's YAML file into Pixelmon BattleRules plus several ban lists, kept in shared
 * PluginStatic maps keyed by rule name, and later checks a player's party against them.
 * disposeRule must run for a rule before IllegalPokemon is used with that name, because the checks
 * read the maps it fills and do not create them. IllegalPokemon walks the party and applies the
 * white or black list and the owner requirement itself. It hands each other Pokémon to
 * checkPokemon, which tests moves, abilities and forms. Each violation is appended once to a
 * comma-separated StringBuilder through illegalPokemonJoint, and with warnings on the collected
 * texts become one localized message.
 */
package com.eldatra.minecraft.component.utils;

import com.pixelmonmod.pixelmon.api.battles.BattleType;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRuleRegistry;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClause;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClauseRegistry;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleTierRegistry;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.enums.EnumOldGenMode;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Has only static methods and keeps no state of its own; all rule data lives in PluginStatic maps
 * shared with the rest of the plugin.
 */
public class RuleUtil {

    /**
     * 分解规则
     */
    public static void disposeRule(String ruleName, String fileName) {
        File ruleFile = PluginUtil.getRuleFile(fileName);
        // When the file is missing, nothing below runs, so a rule loaded earlier keeps all of its
        // old PluginStatic entries unchanged.
        if (ruleFile.exists()) {
            // A reload keeps the players already queued for this rule.
            PluginStatic.matchingPokemon.putIfAbsent(ruleName, new HashMap<>());
            // The config must be stored under "rule-" + ruleName before any YmlUtil read below,
            // because every read looks the rule up by that same key.
            PluginStatic.configData.put("rule-" + ruleName, YamlConfiguration.loadConfiguration(ruleFile));
            // A fresh BattleRules and fresh ban sets are made on every call, so after a reload the
            // rule drops any value the file no longer lists.
            BattleRules battleRules = new BattleRules();
            Set<String> whitePokemon = new LowerCaseHashSet<>();
            Set<String> blackPokemon = new LowerCaseHashSet<>();
            Set<String> banMove = new LowerCaseHashSet<>();
            Set<String> ability = new LowerCaseHashSet<>();
            // The sets are registered now and filled further down. The maps hold these same
            // objects, so the later addAll calls show up through PluginStatic.
            PluginStatic.whitePokemons.put(ruleName, whitePokemon);
            PluginStatic.blackPokemons.put(ruleName, blackPokemon);
            PluginStatic.banMoves.put(ruleName, banMove);
            PluginStatic.banAbility.put(ruleName, ability);
            PluginStatic.battleRulesMap.put(ruleName, battleRules);
            // An empty or absent per-Pokémon ban section leaves these empty maps, which
            // checkPokemon reads.
            PluginStatic.banPokemonMoves.put(ruleName, new LowerCaseHashMap<>());
            PluginStatic.banPokemonAbility.put(ruleName, new LowerCaseHashMap<>());
            PluginStatic.banPokemonStyle.put(ruleName, new LowerCaseHashMap<>());
            // Any battleType other than "double", in any letter case, sets nothing here and leaves
            // the battle type as the fresh BattleRules has it.
            if ("double".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "battleType"))) {
                battleRules.set(BattleRuleRegistry.BATTLE_TYPE, BattleType.DOUBLE);
            }
            // These flags are only ever switched on: a value other than "true" sets nothing, so
            // the rule keeps what the fresh BattleRules holds.
            if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "healingRecovery"))) {
                battleRules.set(BattleRuleRegistry.FULL_HEAL, true);
            }
            if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "raiseToCap"))) {
                battleRules.set(BattleRuleRegistry.RAISE_TO_CAP, true);
            }
            if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "teamPreview"))) {
                battleRules.set(BattleRuleRegistry.TEAM_PREVIEW, true);
            }
            // The white list wins. When openWhiteList is true, openBlackList is not read at all
            // and the black-list set stays empty.
            if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "openWhiteList"))) {
                List<String> whiteList = YmlUtil.getYmlList("rule-" + ruleName, "whiteList");
                // An empty or absent list leaves the set empty. With openWhiteList true,
                // IllegalPokemon then rejects every Pokémon, because it checks the flag and not
                // the size of the set.
                if (whiteList != null && whiteList.size() > 0) {
                    whitePokemon.addAll(whiteList);
                }
            } else if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "openBlackList"))) {
                List<String> blackList = YmlUtil.getYmlList("rule-" + ruleName, "blackList");
                if (blackList != null && blackList.size() > 0) {
                    blackPokemon.addAll(blackList);
                }
            }
            // Each numeric setting has its own try. One bad value, such as "abc" for levelCeiling,
            // is logged without skipping teamSelect, turnTime or numPokemon, and that setting
            // stays as the fresh BattleRules has it.
            try {
                int levelCeiling = Integer.parseInt(YmlUtil.getYmlV("rule-" + ruleName, "levelCeiling"));
                battleRules.set(BattleRuleRegistry.LEVEL_CAP, levelCeiling);
            } catch (Exception e) {
                PluginStatic.pokemonBattle.getLogger().info(fileName + " levelCeiling 必须是一个有效的数值");
                e.printStackTrace();
            }
            try {
                int teamSelect = Integer.parseInt(YmlUtil.getYmlV("rule-" + ruleName, "teamSelect"));
                battleRules.set(BattleRuleRegistry.TEAM_SELECT, teamSelect);
            } catch (Exception e) {
                PluginStatic.pokemonBattle.getLogger().info(fileName + " teamSelect 必须是一个有效的数值");
                e.printStackTrace();
            }
            try {
                int turnTime = Integer.parseInt(YmlUtil.getYmlV("rule-" + ruleName, "turnTime"));
                battleRules.set(BattleRuleRegistry.TURN_TIME, turnTime);
            } catch (Exception e) {
                PluginStatic.pokemonBattle.getLogger().info(fileName + " turnTime 必须是一个有效的数值");
                e.printStackTrace();
            }
            try {
                int numPokemon = Integer.parseInt(YmlUtil.getYmlV("rule-" + ruleName, "numPokemon"));
                // Parsed values outside 1 to 6, for example 0 or 7, are dropped without a log
                // line, unlike a value that fails to parse.
                if (numPokemon >= 1 && numPokemon <= 6) {
                    battleRules.set(BattleRuleRegistry.NUM_POKEMON, numPokemon);
                }
            } catch (Exception e) {
                PluginStatic.pokemonBattle.getLogger().info(fileName + " numPokemon 必须是一个有效的数值");
                e.printStackTrace();
            }
            // With openClauses true, CLAUSES is set even if no clause key is true, so the rule
            // then carries an empty clause set. With it false, CLAUSES is never set.
            if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "openClauses"))) {
                Set<BattleClause> clauses = new HashSet<>();
                // Each clause key under the Clauses section is read on its own, and only the text
                // "true", ignoring case, adds its clause.
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.bagClause"))) {
                    clauses.add(BattleClauseRegistry.BAG_CLAUSE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.batonPassClause"))) {
                    clauses.add(BattleClauseRegistry.BATON_PASS_CLAUSE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.maxOneBatonPass"))) {
                    clauses.add(BattleClauseRegistry.MAX_ONE_BATON_PASS);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.chatter"))) {
                    clauses.add(BattleClauseRegistry.CHATTER);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.drizzle"))) {
                    clauses.add(BattleClauseRegistry.DRIZZLE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.drizzleSwim"))) {
                    clauses.add(BattleClauseRegistry.DRIZZLE_SWIM);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.drought"))) {
                    clauses.add(BattleClauseRegistry.DROUGHT);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.endlessBattle"))) {
                    clauses.add(BattleClauseRegistry.ENDLESS_BATTLE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.evasionAbility"))) {
                    clauses.add(BattleClauseRegistry.EVASION_ABILITY);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.evasion"))) {
                    clauses.add(BattleClauseRegistry.EVASION);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.forfeitClause"))) {
                    clauses.add(BattleClauseRegistry.FORFEIT_CLAUSE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.inverseBattle"))) {
                    clauses.add(BattleClauseRegistry.INVERSE_BATTLE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.noDuplicateItems"))) {
                    clauses.add(BattleClauseRegistry.NO_DUPLICATE_ITEMS);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.legendBan"))) {
                    clauses.add(BattleClauseRegistry.LEGEND_BAN);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.megaStone"))) {
                    clauses.add(BattleClauseRegistry.MEGA_STONE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.moody"))) {
                    clauses.add(BattleClauseRegistry.MOODY);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.ohKo"))) {
                    clauses.add(BattleClauseRegistry.OHKO);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.sandStream"))) {
                    clauses.add(BattleClauseRegistry.SAND_STREAM);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.shadowTag"))) {
                    clauses.add(BattleClauseRegistry.SHADOW_TAG);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.skyBattle"))) {
                    clauses.add(BattleClauseRegistry.SKY_BATTLE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.sleepClause"))) {
                    clauses.add(BattleClauseRegistry.SLEEP_CLAUSE);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.smashPass"))) {
                    clauses.add(BattleClauseRegistry.SMASH_PASS);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.snowWarning"))) {
                    clauses.add(BattleClauseRegistry.SNOW_WARNING);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.soulDew"))) {
                    clauses.add(BattleClauseRegistry.SOUL_DEW);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.multipleSpecies"))) {
                    clauses.add(BattleClauseRegistry.MULTIPLE_SPECIES);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.speedPass"))) {
                    clauses.add(BattleClauseRegistry.SPEED_PASS);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.swagger"))) {
                    clauses.add(BattleClauseRegistry.SWAGGER);
                }
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "Clauses.weatherSpeed"))) {
                    clauses.add(BattleClauseRegistry.WEATHER_SPEED);
                }
                battleRules.set(BattleRuleRegistry.CLAUSES, clauses);
            }
            // The tier text is lowered with Locale.ROOT before matching, so "OU" and "ou" both
            // pick OU. Any other text, such as "ubers", falls to UNRESTRICTED.
            switch (YmlUtil.getYmlV("rule-" + ruleName, "tier").toLowerCase(Locale.ROOT)) {
                case "ou": {
                    battleRules.set(BattleRuleRegistry.TIER, BattleTierRegistry.OU);
                    break;
                }
                case "uu": {
                    battleRules.set(BattleRuleRegistry.TIER, BattleTierRegistry.UU);
                    break;
                }
                case "ru": {
                    battleRules.set(BattleRuleRegistry.TIER, BattleTierRegistry.RU);
                    break;
                }
                case "nu": {
                    battleRules.set(BattleRuleRegistry.TIER, BattleTierRegistry.NU);
                    break;
                }
                case "pu": {
                    battleRules.set(BattleRuleRegistry.TIER, BattleTierRegistry.PU);
                    break;
                }
                default: {
                    battleRules.set(BattleRuleRegistry.TIER, BattleTierRegistry.UNRESTRICTED);
                    break;
                }
            }
            // Matching works as for tier: "Mega" or "DYNAMAX" select those modes, and anything
            // else sets None explicitly rather than leaving the mode unset.
            switch (YmlUtil.getYmlV("rule-" + ruleName, "genMode").toLowerCase(Locale.ROOT)) {
                case "mega": {
                    battleRules.set(BattleRuleRegistry.GEN_MODE, EnumOldGenMode.Mega);
                    break;
                }
                case "dynamax": {
                    battleRules.set(BattleRuleRegistry.GEN_MODE, EnumOldGenMode.Dynamax);
                    break;
                }
                default: {
                    battleRules.set(BattleRuleRegistry.GEN_MODE, EnumOldGenMode.None);
                    break;
                }
            }
            // Global move and ability bans apply to every species. checkPokemon tests them against
            // both the internal and the localized name of a move or ability.
            List<String> movesBan = YmlUtil.getYmlList("rule-" + ruleName, "movesBan");
            if (movesBan != null && movesBan.size() > 0) {
                banMove.addAll(movesBan);
            }
            List<String> abilityBan = YmlUtil.getYmlList("rule-" + ruleName, "abilityBan");
            if (abilityBan != null && abilityBan.size() > 0) {
                ability.addAll(abilityBan);
            }
            // These run last, after the placeholder maps exist, since each replaces its
            // placeholder only when its section has keys.
            setRuleByBanPokemonMoves(ruleName);
            setRuleByBanPokemonAbility(ruleName);
            setRuleByBanPokemonStyle(ruleName);
        }
    }

    /**
     * 设置规则生成Ban精灵- 形态
     */
    private static void setRuleByBanPokemonStyle(String ruleName) {
        // getYmlKey yields the species names under pokemonStyleBan. Each name is then used as a
        // path segment to read that species' list of forms.
        Set<String> pokemonNames = YmlUtil.getYmlKey("rule-" + ruleName, "pokemonStyleBan", false);
        Map<String, Set<String>> pokemonStyles = new LowerCaseHashMap<>();
        if (pokemonNames != null && pokemonNames.size() > 0) {
            try {
                for (String pokemonName : pokemonNames) {
                    List<String> style = YmlUtil.getYmlList("rule-" + ruleName, "pokemonStyleBan." + pokemonName);
                    // A species whose list is empty or absent gets no entry, so checkPokemon
                    // treats it as having no form bans.
                    if (style != null && style.size() > 0) {
                        Set<String> styleSet = new LowerCaseHashSet<>();
                        styleSet.addAll(style);
                        pokemonStyles.put(pokemonName, styleSet);
                    }
                }
                // The new map replaces the empty one from disposeRule only after the whole loop
                // succeeds. If a read throws, the rule keeps the empty map and no form bans apply.
                PluginStatic.banPokemonStyle.put(ruleName, pokemonStyles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置规则生成Ban精灵- 特性
     */
    private static void setRuleByBanPokemonAbility(String ruleName) {
        // Same steps as the form bans, reading ability lists under pokemonAbilityBan.<species>.
        Set<String> pokemonNames = YmlUtil.getYmlKey("rule-" + ruleName, "pokemonAbilityBan", false);
        Map<String, Set<String>> pokemonAbility = new LowerCaseHashMap<>();
        if (pokemonNames != null && pokemonNames.size() > 0) {
            try {
                for (String pokemonName : pokemonNames) {
                    List<String> ability = YmlUtil.getYmlList("rule-" + ruleName, "pokemonAbilityBan." + pokemonName);
                    if (ability != null && ability.size() > 0) {
                        Set<String> abilitySet = new LowerCaseHashSet<>();
                        abilitySet.addAll(ability);
                        pokemonAbility.put(pokemonName, abilitySet);
                    }
                }
                // On success this replaces the placeholder; after an exception the empty map from
                // disposeRule stays in place.
                PluginStatic.banPokemonAbility.put(ruleName, pokemonAbility);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置规则生成Ban精灵- 技能
     */
    private static void setRuleByBanPokemonMoves(String ruleName) {
        // Same steps again for move lists under pokemonMovesBan.<species>; a species with an empty
        // list gets no entry.
        Set<String> pokemonNames = YmlUtil.getYmlKey("rule-" + ruleName, "pokemonMovesBan", false);
        Map<String, Set<String>> banPokemonMove = new LowerCaseHashMap<>();
        if (pokemonNames != null && pokemonNames.size() > 0) {
            try {
                for (String pokemonName : pokemonNames) {
                    List<String> moves = YmlUtil.getYmlList("rule-" + ruleName, "pokemonMovesBan." + pokemonName);
                    if (moves != null && moves.size() > 0) {
                        Set<String> moveSet = new LowerCaseHashSet<>();
                        moveSet.addAll(moves);
                        banPokemonMove.put(pokemonName, moveSet);
                    }
                }
                // Stored only after every species has been read, so a failure part-way leaves no
                // per-Pokémon move bans for the rule.
                PluginStatic.banPokemonMoves.put(ruleName, banPokemonMove);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断队伍是否违反规则，违反时返回true
     */
    public static boolean IllegalPokemon(String ruleName, PlayerPartyStorage playerStorage, Player player, boolean warning) {
        // True while the team is legal. It is switched to false on the first violation, and the
        // method returns its negation.
        boolean legalTeam = true;
        // Set once any fully checked Pokémon has health above zero. Pokémon rejected by the lists
        // or the owner rule are never counted.
        boolean haveHealthy = false;
        // Each builder collects one kind of violation across the whole party, so all problems
        // reach the player in a single message.
        StringBuilder banPokemon = new StringBuilder();
        StringBuilder ownerPokemon = new StringBuilder();
        StringBuilder banMoves = new StringBuilder();
        StringBuilder banAbility = new StringBuilder();
        StringBuilder banStyle = new StringBuilder();
        StringBuilder error = new StringBuilder();
        Pokemon[] pokemons = playerStorage.getAll();
        if (pokemons.length > 0) {
            for (Pokemon pokemon : pokemons) {
                // Empty slots and eggs are skipped entirely: they cannot break a rule and cannot
                // count as healthy.
                if (pokemon != null && !pokemon.isEgg()) {
                    if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "openWhiteList"))) {
                        // A Pokémon passes the white list if either its localized name or its
                        // species name is listed.
                        if (!PluginStatic.whitePokemons.get(ruleName).contains(pokemon.getLocalizedName()) && !PluginStatic.whitePokemons.get(ruleName).contains(pokemon.getSpecies().getName())) {
                            legalTeam = false;
                            illegalPokemonJoint(banPokemon, pokemon.getLocalizedName());
                            // continue skips the owner, move, ability and form checks, so a
                            // list-banned Pokémon is reported only as a banned Pokémon.
                            continue;
                        }
                    } else if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "openBlackList")) && (PluginStatic.blackPokemons.get(ruleName).contains(pokemon.getLocalizedName()) || PluginStatic.blackPokemons.get(ruleName).contains(pokemon.getSpecies().getName()))) {
                        legalTeam = false;
                        illegalPokemonJoint(banPokemon, pokemon.getLocalizedName());
                        continue;
                    }
                    // The original trainer is compared with the player's name ignoring case, and a
                    // null trainer counts as not owned.
                    if ("true".equalsIgnoreCase(YmlUtil.getYmlV("rule-" + ruleName, "mustPokemonOwner"))
                            && (pokemon.getOriginalTrainer() == null || !player.getName().equalsIgnoreCase(pokemon.getOriginalTrainer()))) {
                        legalTeam = false;
                        // A Pokémon the player does not own is not passed to checkPokemon and does
                        // not count as healthy.
                        illegalPokemonJoint(ownerPokemon, pokemon.getLocalizedName());
                    } else {
                        // checkPokemon writes its own details into the three builders; only its
                        // verdict is used here.
                        if (!checkPokemon(ruleName, pokemon, banMoves, banAbility, banStyle)) {
                            legalTeam = false;
                        }
                        if (!haveHealthy && pokemon.getHealth() > 0) {
                            haveHealthy = true;
                        }
                    }
                }
            }
        }
        // Without warning the result comes straight from the checks and the healthy-Pokémon
        // requirement is not applied, so a legal but fully fainted party returns false.
        if (!warning) {
            return !legalTeam;
        } else {
            // Each non-empty category adds one localized text with its names filled in. For
            // example, a banned Mewtwo plus a banned move on Pikachu give two parts in one
            // message.
            if (!legalTeam) {
                if (!"".contentEquals(banPokemon)) {
                    error.append(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "PlayerMessage.Rule.bannedPokemon"), "PokemonName", banPokemon.toString()));
                }
                if (!"".contentEquals(ownerPokemon)) {
                    error.append(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "PlayerMessage.Rule.mustPokemonOwner"), "PokemonName", ownerPokemon.toString()));
                }
                if (!"".contentEquals(banMoves)) {
                    error.append(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "PlayerMessage.Rule.bannedMoves"), "PokemonMoves", banMoves.toString()));
                }
                if (!"".contentEquals(banAbility)) {
                    error.append(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "PlayerMessage.Rule.bannedAbility"), "PokemonAbility", banAbility.toString()));
                }
                if (!"".contentEquals(banStyle)) {
                    error.append(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "PlayerMessage.Rule.bannedStyle"), "PokemonStyle", banStyle.toString()));
                }
                PluginUtil.sendSenderMessage(player, error.toString());
            } else if (!haveHealthy) {
                error.append(YmlUtil.getYmlV("language", "PlayerMessage.Rule.mustHealthyPokemon"));
                PluginUtil.sendSenderMessage(player, error.toString());
                legalTeam = false;
            }
            return !legalTeam;
        }
    }

    /**
     * 连接字符串
     */
    private static void illegalPokemonJoint(StringBuilder jointStr, String pokemonName) {
        // The duplicate check matches whole entries of the text built so far. For example, with
        // "Pikachu, Eevee" already present, adding "Eevee" leaves the text unchanged.
        if (!Arrays.asList(jointStr.toString().split(", ")).contains(pokemonName)) {
            // An empty builder takes the name bare, so the text never starts with the separator
            // that the duplicate check splits on.
            if ("".contentEquals(jointStr)) {
                jointStr.append(pokemonName);
            } else {
                jointStr.append(", ").append(pokemonName);
            }
        }
    }

    /**
     * 判断精灵是否符合规则
     */
    private static boolean checkPokemon(String ruleName, Pokemon pokemon, StringBuilder banMoveStr, StringBuilder banAbilityStr, StringBuilder banStyleStr) {
        boolean legal = true;
        String localizedName = pokemon.getLocalizedName();
        String pokemonName = pokemon.getSpecies().getName();
        // The move loop is skipped when there are no global move bans and no per-Pokémon entry
        // under either name. For example, an empty movesBan and a map keyed only by "Garchomp" let
        // a Pikachu through at once.
        if ((PluginStatic.banPokemonMoves.get(ruleName).size() <= 0 || !PluginStatic.banPokemonMoves.get(ruleName).containsKey(localizedName) && !PluginStatic.banPokemonMoves.get(ruleName).containsKey(pokemonName)) && PluginStatic.banMoves.get(ruleName).size() <= 0) {
        } else {
            // Every move is checked, so a Pokémon with two banned moves adds two "Name-Move"
            // entries, while the same pair from another party member is added only once.
            for (Attack move : pokemon.getMoveset()) {
                if (PluginStatic.banMoves.get(ruleName).contains(move.getMove().getAttackName())
                        || PluginStatic.banMoves.get(ruleName).contains(move.getMove().getLocalizedName())
                        || PluginStatic.banPokemonMoves.get(ruleName).get(localizedName) != null && (PluginStatic.banPokemonMoves.get(ruleName).get(localizedName).contains(move.getMove().getAttackName()) || PluginStatic.banPokemonMoves.get(ruleName).get(localizedName).contains(move.getMove().getLocalizedName()))
                        || PluginStatic.banPokemonMoves.get(ruleName).get(pokemonName) != null && (PluginStatic.banPokemonMoves.get(ruleName).get(pokemonName).contains(move.getMove().getAttackName()) || PluginStatic.banPokemonMoves.get(ruleName).get(pokemonName).contains(move.getMove().getLocalizedName()))) {
                    illegalPokemonJoint(banMoveStr, pokemon.getLocalizedName() + "-" + move.getMove().getLocalizedName());
                    legal = false;
                }
            }
        }
        // The empty branch is the legal case. Either no ability ban applies to this Pokémon at
        // all, or its ability, under both its internal and localized name, is in neither the
        // global set nor the sets for its localized or species name.
        if ((PluginStatic.banPokemonAbility.get(ruleName).size() <= 0 || !PluginStatic.banPokemonAbility.get(ruleName).containsKey(localizedName) && !PluginStatic.banPokemonAbility.get(ruleName).containsKey(pokemonName)) && PluginStatic.banAbility.get(ruleName).size() <= 0
                || !PluginStatic.banAbility.get(ruleName).contains(pokemon.getAbilityName())
                && !PluginStatic.banAbility.get(ruleName).contains(pokemon.getAbility().getLocalizedName())
                && (PluginStatic.banPokemonAbility.get(ruleName).get(localizedName) == null || !PluginStatic.banPokemonAbility.get(ruleName).get(localizedName).contains(pokemon.getAbilityName()) && !PluginStatic.banPokemonAbility.get(ruleName).get(localizedName).contains(pokemon.getAbility().getLocalizedName()))
                && (PluginStatic.banPokemonAbility.get(ruleName).get(pokemonName) == null || !PluginStatic.banPokemonAbility.get(ruleName).get(pokemonName).contains(pokemon.getAbilityName()) && !PluginStatic.banPokemonAbility.get(ruleName).get(pokemonName).contains(pokemon.getAbility().getLocalizedName()))) {
        } else {
            // A Pokémon has one ability, so at most one "Name-Ability" entry is recorded for it.
            illegalPokemonJoint(banAbilityStr, pokemon.getLocalizedName() + "-" + pokemon.getAbility().getLocalizedName());
            legal = false;
        }
        // A form is banned only through a per-Pokémon entry for the localized or species name
        // whose set holds the form's internal or localized name. There is no global form ban list.
        if (PluginStatic.banPokemonStyle.get(ruleName).size() > 0
                && (PluginStatic.banPokemonStyle.get(ruleName).containsKey(localizedName) || PluginStatic.banPokemonStyle.get(ruleName).containsKey(pokemonName))
                && (PluginStatic.banPokemonStyle.get(ruleName).get(localizedName) != null && (PluginStatic.banPokemonStyle.get(ruleName).get(localizedName).contains(pokemon.getForm().getName()) || PluginStatic.banPokemonStyle.get(ruleName).get(localizedName).contains(pokemon.getForm().getLocalizedName()))
                || PluginStatic.banPokemonStyle.get(ruleName).get(pokemonName) != null && (PluginStatic.banPokemonStyle.get(ruleName).get(pokemonName).contains(pokemon.getForm().getName()) || PluginStatic.banPokemonStyle.get(ruleName).get(pokemonName).contains(pokemon.getForm().getLocalizedName())))) {
            illegalPokemonJoint(banStyleStr, pokemon.getLocalizedName() + "-" + pokemon.getForm().getLocalizedName());
            legal = false;
        }
        // The result is false if any of the three checks failed, and by then the failing details
        // are already in the caller's builders.
        return legal;
    }
}
