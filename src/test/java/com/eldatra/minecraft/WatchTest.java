/*
 * Runs the watch and spectate commands against two ranked battles that setUp starts once for the
 * class. setUp rewrites watchMenu.yml to a single-row layout and reloads it, creates a 30-day
 * season starting today, logs in four players with one Pikachu each, and pairs A1 with A2 and B1
 * with B2. The tests drive the menus with chat commands and slot clicks, then read the results
 * back from slot contents, spectator lists and the player's last message. Both tests share these
 * battles and the live config map, so the second test switches openSpectateMenu back off before it
 * ends.
 */
package com.eldatra.minecraft;

import com.eldatra.minecraft.component.menu.SpectatorMenuHolder;
import com.eldatra.minecraft.component.menu.WatchMenuHolder;
import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.Spectator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The watch menu, Spectate and the spectator menu, with two ranked battles under way.
 */
class WatchTest extends PluginTestBase {

    /**
     * Both battles are static so that every test can reach their battleIndex and spectator lists.
     */
    static BattleController first;
    static BattleController second;

    @BeforeAll
    static void setUp() throws Exception {
        start();
        // (?s) lets the lazy .*? cross newlines, so everything from Layout: to the first Icons:
        // becomes one row. In '#P#PLC#N#' that puts player heads in slots 1 and 3, L in slot 4, C
        // in slot 5 and N in slot 7, so each page holds one battle. The reload after the write is
        // what makes the new layout take effect.
        write("watchMenu.yml", resource("watchMenu.yml").replaceAll("(?s)Layout:.*?Icons:", "Layout:\n  - '#P#PLC#N#'\nIcons:"));
        server.dispatchCommand(server.getConsoleSender(), "pb Reload WatchMenu");
        server.dispatchCommand(server.getConsoleSender(), "pb SeasonManage Create S1 " + DateUtil.getDate() + " " + DateUtil.addDay(DateUtil.getDate(), 30));
        List<CraftPlayer> players = new ArrayList<>();
        for (String name : Arrays.asList("A1", "A2", "B1", "B2")) {
            // players.get(players.size() - 1) is the player logged in just before, so each of the
            // four players gets one Pikachu.
            players.add(login(name, false));
            give(players.get(players.size() - 1), "Pikachu");
        }
        first = rankedBattle(players.get(0), players.get(1));
        second = rankedBattle(players.get(2), players.get(3));
    }

    /**
     * The item in the slot of the player's open menu, as the server prints it.
     */
    static String slot(CraftPlayer player, int slot) {
        // An empty slot yields null, and String.valueOf turns that into the text "null", which is
        // why the tests compare empty slots with the string "null".
        Inventory inventory = player.getOpenInventory();
        return String.valueOf(inventory.getItem(slot));
    }

    /**
     * The player index follows getPlayers order, which in the stub controller is the order of the
     * parties the battle was started with, so 0 is the first player and 1 the second.
     */
    static String name(BattleController bc, int player) {
        return bc.getPlayers().get(player).player.func_195047_I_();
    }

    @Test
    void theWatchMenuPagesThroughTheBattlingPlayersAndAClickSpectates() {
        CraftPlayer watcher = login("Watcher", false);
        server.chat(watcher, "/pb Watch");
        assertTrue(watcher.getOpenInventory().getHolder() instanceof WatchMenuHolder);
        // The menu lists the players battle by battle, in the order the batting map gives them.
        BattleController[] order = PluginStatic.batting.keySet().toArray(new BattleController[0]);
        // Page one shows order[0]: its two players in slots 1 and 3, nothing in slot 4 because
        // there is no earlier page, and the next arrow in slot 7.
        assertTrue(slot(watcher, 1).startsWith("PLAYER_HEAD[" + name(order[0], 0) + "]"));
        assertTrue(slot(watcher, 3).startsWith("PLAYER_HEAD[" + name(order[0], 1) + "]"));
        assertEquals("null", slot(watcher, 4));
        assertTrue(slot(watcher, 7).startsWith("ARROW"));

        // With two battles there are two pages, so on page two the arrow moves to slot 4 and slot
        // 7 is empty.
        server.click(watcher, 7);
        assertTrue(slot(watcher, 1).startsWith("PLAYER_HEAD[" + name(order[1], 0) + "]"));
        assertTrue(slot(watcher, 4).startsWith("ARROW"));
        assertEquals("null", slot(watcher, 7));

        // Slot 4 leads back to page one, where slot 3 again holds the second player of order[0].
        server.click(watcher, 4);
        assertTrue(slot(watcher, 3).startsWith("PLAYER_HEAD[" + name(order[0], 1) + "]"));

        // Clicking a head closes the menu and adds the watcher as a spectator of that player. The
        // newest spectator is read because the other test may already have added spectators to the
        // same battle.
        server.click(watcher, 3);
        assertNull(watcher.getOpenInventory());
        Spectator spectator = order[0].spectators.get(order[0].spectators.size() - 1);
        assertEquals(Arrays.asList("Watcher", name(order[0], 1)), Arrays.asList(spectator.player.func_195047_I_(), spectator.watchedName));
    }

    @Test
    void spectateWatchesTheBattleWithThatIndexOrOpensTheSpectatorMenu() {
        CraftPlayer watcher = login("Spectator", false);
        // Before openSpectateMenu is switched on below, Spectate with a battle index joins that
        // battle at once.
        server.chat(watcher, "/PokemonBattle Spectate " + second.battleIndex);
        assertEquals("Spectator", second.spectators.get(second.spectators.size() - 1).player.func_195047_I_());

        // The value is changed in the loaded config object, with no reload, and the next Spectate
        // already follows it.
        PluginStatic.configData.get("config").set("openSpectateMenu", true);
        server.chat(watcher, "/PokemonBattle Spectate " + first.battleIndex);
        assertTrue(watcher.getOpenInventory().getHolder() instanceof SpectatorMenuHolder);
        assertTrue(slot(watcher, 0).startsWith("PLAYER_HEAD[" + name(first, 0) + "]"));
        // Both players in this battle carry only a Pikachu, so slots 2 and 20 both show its
        // sprite.
        assertTrue(slot(watcher, 2).startsWith("PIXELMON_PIXELMON_SPRITE[Pikachu]"));
        assertTrue(slot(watcher, 20).startsWith("PIXELMON_PIXELMON_SPRITE[Pikachu]"));
        // The count is taken before the click, so the assertion holds however many spectators the
        // other test has already added.
        int spectators = first.spectators.size();
        server.click(watcher, 40);
        assertEquals(spectators + 1, first.spectators.size());
        assertNull(watcher.getOpenInventory());

        server.chat(watcher, "/PokemonBattle Spectate " + first.battleIndex);
        // Slot 42 closes the menu and sends "Menu closed." This path is not checked for adding a
        // spectator, unlike slot 40.
        server.click(watcher, 42);
        assertNull(watcher.getOpenInventory());
        assertEquals("Menu closed.", watcher.messages.get(watcher.messages.size() - 1));
        // Switched back off because the config map is shared by every test that runs after this
        // one.
        PluginStatic.configData.get("config").set("openSpectateMenu", false);

        // Only two battles are started here, so 99 names no battle under way and the reply is the
        // not-found message.
        server.chat(watcher, "/pb Spectate 99");
        assertEquals("There is no ranked battle 99 under way.", watcher.messages.get(watcher.messages.size() - 1));
    }
}
