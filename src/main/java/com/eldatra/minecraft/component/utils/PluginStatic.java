/*
 * Holds the plugin's shared state as public static fields read and written from across the
 * program, such as the loaded configurations YmlUtil reads and the rule map TabCompleteController
 * offers. The four DAO fields are final and built once when the class loads. Every other field
 * starts as null and has to be assigned before first use, or callers such as YmlUtil fail with a
 * NullPointerException.
 */
package com.eldatra.minecraft.component.utils;

import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.eldatra.minecraft.PokemonBattleApplication;
import com.eldatra.minecraft.component.dao.BattleDetailDao;
import com.eldatra.minecraft.component.dao.BattleHeaderDao;
import com.eldatra.minecraft.component.dao.BattlePokemonDao;
import com.eldatra.minecraft.component.dao.BattleSeasonDao;
import com.eldatra.minecraft.component.dao.IBattleDetailDao;
import com.eldatra.minecraft.component.dao.IBattleHeaderDao;
import com.eldatra.minecraft.component.dao.IBattlePokemonDao;
import com.eldatra.minecraft.component.dao.IBattleSeasonDao;
import com.eldatra.minecraft.component.entity.BattleHeader;
import com.eldatra.minecraft.component.entity.BattleSeason;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PluginStatic {
    public static BattleSeason battleSeason;
    /**
     * YmlUtil loads bundled default resources through this instance, so it must be set before a
     * missing config key can be filled in.
     */
    public static PokemonBattleApplication pokemonBattle;
    /**
     * Keyed by config name as YmlUtil looks them up, for example config, redis, or rule- followed
     * by a rule name.
     */
    public static Map<String, FileConfiguration> configData;
    public static Set<String> whiteOrder;
    /**
     * Its key set is offered as the completions after Join.
     */
    public static Map<String, BattleRules> battleRulesMap;
    public static Map<String, Set<String>> whitePokemons;
    public static Map<String, Set<String>> blackPokemons;
    public static Map<String, Set<String>> banMoves;
    public static Map<String, Set<String>> banAbility;
    public static Map<String, Map<String, Set<String>>> banPokemonMoves;
    public static Map<String, Map<String, Set<String>>> banPokemonAbility;
    public static Map<String, Map<String, Set<String>>> banPokemonStyle;
    public static final IBattleSeasonDao bs = new BattleSeasonDao();
    public static final IBattleHeaderDao bh = new BattleHeaderDao();
    public static final IBattleDetailDao bd = new BattleDetailDao();
    public static final IBattlePokemonDao bp = new BattlePokemonDao();
    public static Map<String, Map<Player, PlayerPartyStorage>> matchingPokemon;
    public static Map<String, PlayerPartyStorage> historyPokemon;
    public static Map<String, Player> historyPlayer;
    public static Map<String, String> selectPokemon;
    public static Map<BattleController, BattleHeader> batting;
    public static Set<String> busyPlayer;
    public static Map<BattleController, Set<String>> busyBattleController;
    public static Map<String, ItemStack> playerHead;
    public static Map<Player, ScheduledExecutorService> matchingTimer;
    public static Map<Player, Integer> matchingTime;
}
