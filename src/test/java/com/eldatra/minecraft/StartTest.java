/*
 * Checks plugin start-up and shutdown on a server that setUp starts once for the whole class.
 * Enabling must write the default YAML files, load each into the config map, load the default
 * battle rule and create the battle tables in the test schema. Disabling must shut down the timer
 * executor, and it leaves the plugins disabled for any test in this class that runs after it.
 */
package com.eldatra.minecraft;

import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.timer.Timer;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Start and stop.
 */
class StartTest extends PluginTestBase {

    @BeforeAll
    static void setUp() throws Exception {
        start();
    }

    @Test
    void enableWritesTheFilesLoadsTheDefaultRuleAndCreatesTheTables() throws Exception {
        // The check uses == so the static must hold the very plugin instance the server enabled,
        // not an equal copy.
        assertTrue(PluginStatic.pokemonBattle == plugin);
        // Each name must exist both as a .yml file and as a config map key without the extension;
        // the name is passed as the assertion message so a failure says which file broke.
        for (String name : Arrays.asList("config", "language", "redis", "watchMenu", "spectatorMenu")) {
            assertTrue(new File("plugins/PokemonBattle/" + name + ".yml").isFile(), name);
            assertNotNull(PluginStatic.configData.get(name), name);
        }
        assertTrue(new File("plugins/PokemonBattle/rule.yml").isFile());
        assertTrue(PluginStatic.whiteOrder.contains("/msg"));
        assertNotNull(PluginStatic.battleRulesMap.get("default"));
        // The default rule starts with mewtwo on its black list but with an empty matching list.
        assertTrue(PluginStatic.blackPokemons.get("default").contains("mewtwo"));
        assertTrue(PluginStatic.matchingPokemon.get("default").isEmpty());
        // The query returns one list of column values per row, and ORDER BY makes the order
        // alphabetical, so the expected list must stay sorted if a table is added.
        assertEquals(Arrays.asList(Arrays.asList("BattleDetail"), Arrays.asList("BattleHeader"), Arrays.asList("BattleSeason")),
                query("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = 'pokemonbattle_test' ORDER BY TABLE_NAME"));
    }

    @Test
    void disableStopsTheTimers() {
        server.disablePlugins();
        assertTrue(Timer.executorService.isShutdown());
    }
}
