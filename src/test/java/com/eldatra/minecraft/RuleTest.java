/*
 * Checks rule loading and party checking against three rules: the bundled default, plus strict and
 * open. Their files are written after start() has added them to the config, then read through
 * plugin.loadRules(). check() fills a fresh party storage for the one Trainer player and clears
 * Trainer's messages before calling RuleUtil.IllegalPokemon. It requires exactly one message for a
 * refused party and none for an accepted one. pokemon() makes Pokémon owned by Trainer unless the
 * settings change that.
 */
package com.eldatra.minecraft;

import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.RuleUtil;
import com.pixelmonmod.pixelmon.api.battles.BattleType;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRuleRegistry;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClauseRegistry;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleTierRegistry;
import com.pixelmonmod.pixelmon.enums.EnumOldGenMode;

import java.util.Collections;
import java.util.function.Consumer;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Rule files become BattleRules and lists, and IllegalPokemon checks a party against them.
 */
class RuleTest extends PluginTestBase {

    static CraftPlayer trainer;

    @BeforeAll
    static void setUp() throws Exception {
        // Adds the strict and open entries on the lines after default's, with the same two-space
        // indent.
        start("  default: rule.yml", "  default: rule.yml\n  strict: strict.yml\n  open: open.yml");
        // strict sets a double battle, tier OU, mega mode, a sleep clause and a five-species white
        // list. It also requires ownership and adds general and per-species bans.
        write("strict.yml", "battleType: double\ntier: OU\ngenMode: mega\nnumPokemon: 7\nlevelCeiling: high\nopenClauses: true\nClauses:\n  sleepClause: true\n"
                + "openWhiteList: true\nwhiteList: [Pikachu, Smeargle, Gengar, Greninja, Eevee]\nmustPokemonOwner: true\nmovesBan: [Fissure]\nabilityBan: [Moody]\n"
                + "pokemonMovesBan:\n  Smeargle: [Spore]\npokemonAbilityBan:\n  Gengar: [Shadow Tag]\npokemonStyleBan:\n  Greninja: [Ash]\n");
        // open turns off both lists and ownership and leaves every ban section empty.
        write("open.yml", "openWhiteList: false\nopenBlackList: false\nmustPokemonOwner: false\nmovesBan: []\nabilityBan: []\n"
                + "pokemonMovesBan: {}\npokemonAbilityBan: {}\npokemonStyleBan: {}\n");
        // The rules are loaded again because the plug-in was enabled before these two files
        // existed.
        plugin.loadRules();
        trainer = login("Trainer", false);
    }

    static Pokemon pokemon(String species, Consumer<Pokemon> settings) {
        Pokemon pokemon = new Pokemon(species);
        // Trainer owns the Pokémon by default, so only settings that change originalTrainer trip
        // the ownership check.
        pokemon.originalTrainer = "Trainer";
        settings.accept(pokemon);
        return pokemon;
    }

    /**
     * The reasons a party is refused under the rule, or null when it may join.
     */
    static String check(String rule, Pokemon... party) {
        PlayerPartyStorage storage = new PlayerPartyStorage(trainer.getHandle());
        for (Pokemon pokemon : party) {
            storage.add(pokemon);
        }
        trainer.messages.clear();
        boolean illegal = RuleUtil.IllegalPokemon(rule, storage, trainer, true);
        // A refused party gets exactly one message and an accepted one gets none.
        assertEquals(illegal ? 1 : 0, trainer.messages.size());
        return illegal ? trainer.messages.get(0) : null;
    }

    @Test
    void theRuleFileBecomesBattleRules() {
        BattleRules rules = PluginStatic.battleRulesMap.get("strict");
        assertEquals(BattleType.DOUBLE, rules.getOrDefault(BattleRuleRegistry.BATTLE_TYPE));
        assertEquals(BattleTierRegistry.OU, rules.getOrDefault(BattleRuleRegistry.TIER));
        assertEquals(EnumOldGenMode.Mega, rules.getOrDefault(BattleRuleRegistry.GEN_MODE));
        assertEquals(Collections.singleton(BattleClauseRegistry.SLEEP_CLAUSE), rules.getOrDefault(BattleRuleRegistry.CLAUSES));
        // numPokemon 7 and levelCeiling high leave NUM_POKEMON and LEVEL_CAP unset. TURN_TIME,
        // which the file doesn't give, reads 60.
        assertNull(rules.getOrDefault(BattleRuleRegistry.NUM_POKEMON));
        assertNull(rules.getOrDefault(BattleRuleRegistry.LEVEL_CAP));
        assertEquals(60, rules.getOrDefault(BattleRuleRegistry.TURN_TIME));
    }

    @Test
    void theWhiteOrBlackListDecidesWhichSpeciesMayJoin() {
        // Mewtwo is outside strict's white list. The default list catches the lowercase mewtwo
        // too, and the reason repeats the name as the Pokémon has it.
        assertEquals("Banned Pokémon: Mewtwo. ", check("strict", pokemon("Pikachu", p -> { }), pokemon("Mewtwo", p -> { })));
        assertEquals("Banned Pokémon: mewtwo. ", check("default", pokemon("Pikachu", p -> { }), pokemon("mewtwo", p -> { })));
        assertNull(check("default", pokemon("Pikachu", p -> { })));
    }

    @Test
    void membersMustBeTheTrainersOwnWhereTheRuleSaysSo() {
        // strict refuses an Eevee whose original trainer is someone else; open accepts the same
        // Eevee.
        assertEquals("You are not the original trainer of: Eevee. ", check("strict", pokemon("Pikachu", p -> { }), pokemon("Eevee", p -> p.originalTrainer = "Someone")));
        assertNull(check("open", pokemon("Eevee", p -> p.originalTrainer = "Someone")));
    }

    @Test
    void bannedMovesAbilitiesAndFormsAreNamedPerPokemon() {
        // Reasons are grouped by kind, each entry written species-name. The ban Fissure matches
        // the move fissure and is reported as the Pokémon has it; general and per-species bans
        // appear in the same group.
        assertEquals("Banned moves: Pikachu-fissure, Smeargle-Spore. Banned abilities: Eevee-Moody, Gengar-Shadow Tag. Banned forms: Greninja-Ash. ",
                check("strict", pokemon("Pikachu", p -> p.moves.add("fissure")), pokemon("Smeargle", p -> p.moves.add("Spore")),
                        pokemon("Eevee", p -> p.ability = "Moody"), pokemon("Gengar", p -> p.ability = "Shadow Tag"), pokemon("Greninja", p -> p.form = "Ash")));
        // Per-species bans apply only to their own species: Spore on Eevee, another Gengar ability
        // and Greninja's default form all pass.
        assertNull(check("strict", pokemon("Eevee", p -> p.moves.add("Spore")), pokemon("Gengar", p -> p.ability = "Cursed Body"), pokemon("Greninja", p -> { })));
    }

    @Test
    void aPartyNeedsAHealthyMember() {
        // A fainted member and an egg don't count as healthy, and an empty party gets the same
        // refusal.
        assertEquals("Your party needs at least one healthy Pokémon.", check("default", pokemon("Pikachu", p -> p.health = 0), pokemon("Eevee", p -> p.egg = true)));
        assertEquals("Your party needs at least one healthy Pokémon.", check("default"));
    }

    @Test
    void emptyPerPokemonBanSectionsStillLoadAndCheck() {
        // Empty per-species ban maps load without error and ban nothing, even for Spore on
        // Smeargle or Shadow Tag on Gengar.
        assertNull(check("open", pokemon("Smeargle", p -> p.moves.add("Spore")), pokemon("Gengar", p -> p.ability = "Shadow Tag")));
    }
}
