/*
 * Drives the plug-in's admin commands through the console and checks both the replies and the
 * BattleSeason rows in the test database. The ordered tests share one server and one database, so
 * each test starts from the season state the one before it left. Create makes season 1, DeBug
 * reads it and End closes it. The timer test then creates season 2 and lets the timer task close
 * it and move on to season 3. The reload test has no Order, so JUnit runs it after the ordered
 * ones.
 */
package com.eldatra.minecraft;

import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;

import com.pixelmonmod.pixelmon.api.storage.StorageProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Reload, DeBug, SeasonManage Create and End, and the season timer; in this order, as the seasons
 * follow one another.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminCommandTest extends PluginTestBase {

    /**
     * Both dates are computed once, when the class loads. LATER is 90 days after today, so a
     * season created from TODAY to LATER always ends after it starts.
     */
    static final String TODAY = DateUtil.getDate();
    static final String LATER = DateUtil.addDay(TODAY, 90);
    static ConsoleCommandSender console;

    @BeforeAll
    static void setUp() throws Exception {
        start();
        console = server.getConsoleSender();
    }

    /**
     * Clears replies left over from the plug-in's start or from earlier tests, so they don't count
     * toward a test's assertions.
     */
    @BeforeEach
    void clear() {
        console.messages.clear();
    }

    /**
     * Clears the captured messages before dispatching, so the return holds only this command's
     * replies. They are joined by newlines, so a multi-line reply such as DeBug's compares as one
     * string.
     */
    static String console(String command) {
        console.messages.clear();
        server.dispatchCommand(console, command);
        return String.join("\n", console.messages);
    }

    /**
     * Rows come back ordered by SeasonOrder, so index 0 is season 1. Column index 2 is
     * SeasonStatus.
     */
    static List<List<String>> seasons() throws Exception {
        return query("SELECT SeasonOrder, SeasonTheme, SeasonStatus, StartTime, EndTime FROM BattleSeason ORDER BY SeasonOrder");
    }

    @Test
    @Order(1)
    void createMakesTheSeasonAndItsTableAndRefusesWhatDoesNotFit() throws Exception {
        // The three refusals are equal start and end dates, a start of yesterday, and a theme too
        // long for its column. None of them may leave a row, which the empty list checks.
        assertEquals("The end date must be after the start date.", console("pb SeasonManage Create S1 " + TODAY + " " + TODAY));
        assertEquals("The start date can't be before today.", console("pb SeasonManage Create S1 " + DateUtil.addDay(TODAY, -1) + " " + LATER));
        assertEquals("The season could not be created.", console("pb SeasonManage Create ThemeTooLongForItsColumn " + TODAY + " " + LATER));
        assertEquals(Collections.emptyList(), seasons());

        // The command appends times to the bare dates: 00:00:00 to the start and 23:59:59 to the
        // end, so a season covers whole days.
        assertEquals("Season S1 created, from " + TODAY + " 00:00:00 to " + LATER + " 23:59:59.", console("pb SeasonManage Create S1 " + TODAY + " " + LATER));
        // A new season reads status 01 and order 1 in the table, and the plug-in keeps it as the
        // current season in PluginStatic.battleSeason.
        assertEquals(Collections.singletonList(Arrays.asList("1", "S1", "01", TODAY + " 00:00:00", LATER + " 23:59:59")), seasons());
        assertEquals(1, PluginStatic.battleSeason.getSeasonOrder());
        // Each season gets its own Pokémon table, named after its order number.
        assertEquals(1, query("SHOW TABLES LIKE 'BattlePokemon_1'").size());

        // A second Create while season 1 is current is refused, and no row is added.
        assertEquals("Season 1 (S1) is still under way.", console("pb SeasonManage Create S2 " + TODAY + " " + LATER));
        assertEquals(1, seasons().size());
    }

    @Test
    @Order(2)
    void debugTellsTheSeasonTheQueuesTheBattlesAndTheBusyPlayers() {
        CraftPlayer player = login("Waiting", false);
        // Puts the player's party straight into the default queue without Join, so DeBug has a
        // queued player to list.
        PluginStatic.matchingPokemon.get("default").put(player, StorageProxy.getParty(player.getHandle()));
        PluginStatic.busyPlayer.add("Fighting");
        assertEquals("Season: 1 S1 " + TODAY + " 00:00:00 ~ " + LATER + " 23:59:59\nQueued for default: Waiting\nBusy players: Fighting", console("pb DeBug"));
        // The shared queue and busy set are emptied again because later tests in this JVM read
        // them.
        PluginStatic.matchingPokemon.get("default").clear();
        PluginStatic.busyPlayer.clear();
    }

    @Test
    @Order(3)
    void endClosesTheCurrentSeasonAndRefusesWithoutOne() throws Exception {
        // A non-op player's End is refused with only the permission message, before the console
        // actually ends the season.
        CraftPlayer player = login("NotOp", false);
        server.chat(player, "/pb SeasonManage End");
        assertEquals(Collections.singletonList("You don't have permission to use this command."), player.messages);

        assertEquals("Season 1 (S1) ended.", console("pb SeasonManage End"));
        // After End, season 1 reads status 02 and the current season is null, so a second End
        // finds nothing to close.
        assertEquals("02", seasons().get(0).get(2));
        assertNull(PluginStatic.battleSeason);
        assertEquals("No season is under way.", console("pb SeasonManage End"));
    }

    @Test
    @Order(4)
    void theSeasonTimerEndsExpiredSeasonsAndFollowsTheNextOne() throws Exception {
        // Season 2 is created through the command, so it becomes the current season in memory as
        // well as in the table.
        console("pb SeasonManage Create S2 " + TODAY + " " + LATER);
        String past = "2021-01-01 00:00:00";
        // The end time is moved into the past both in the row and in the in-memory season, so the
        // timer sees season 2 as expired from either source.
        update("UPDATE BattleSeason SET EndTime = ? WHERE SeasonOrder = 2", past);
        PluginStatic.battleSeason.setEndTime(past);
        // Season 3 covers today and season 4 covers only the past. Both are inserted with status
        // 01.
        update("INSERT INTO BattleSeason VALUES('T3', 3, 'S3', '01', ?, ?, NULL, 1, NOW(), 'T', NOW(), 'T', '00')", TODAY + " 00:00:00", LATER + " 23:59:59");
        update("INSERT INTO BattleSeason VALUES('T4', 4, 'S4', '01', '2020-01-01 00:00:00', ?, NULL, 1, NOW(), 'T', NOW(), 'T', '00')", past);

        // Runs the queued timer tasks once, in place of waiting for their schedule.
        runTimerTasks();

        List<List<String>> seasons = seasons();
        // Expected: season 2 ended (02), season 3 still 01 and now current with its table created,
        // and season 4, whose window had already passed, ended (02).
        assertEquals(Arrays.asList("02", "02", "01", "02"), Arrays.asList(seasons.get(0).get(2), seasons.get(1).get(2), seasons.get(2).get(2), seasons.get(3).get(2)));
        assertEquals(3, PluginStatic.battleSeason.getSeasonOrder());
        assertEquals(1, query("SHOW TABLES LIKE 'BattlePokemon_3'").size());
    }

    @Test
    void reloadReadsTheChangedLanguageAndRuleFiles() throws Exception {
        // Changes the reload message in the file on disk, so the new wording in the reply shows
        // the file was read again.
        write("language.yml", resource("language.yml").replace("reload: '{{File}} reloaded.'", "reload: '{{File}} read again.'"));
        assertEquals("Language read again.", console("pb Reload Language"));

        CraftPlayer queued = login("Queued", false);
        // A player is queued before the rule reload, to check that reloading rules keeps the
        // queue.
        PluginStatic.matchingPokemon.get("default").put(queued, StorageProxy.getParty(queued.getHandle()));
        // Swaps Mewtwo for Mew in the default rule's list on disk.
        write("rule.yml", resource("rule.yml").replace("  - Mewtwo\n", "  - Mew\n"));
        // The lowercase "reload rule" is accepted, so subcommand names match regardless of case.
        assertEquals("rule read again.", console("pb reload rule"));
        assertTrue(PluginStatic.blackPokemons.get("default").contains("Mew"));
        assertTrue(!PluginStatic.blackPokemons.get("default").contains("Mewtwo"));
        assertTrue(PluginStatic.matchingPokemon.get("default").containsKey(queued));
    }
}
