/*
 * Exercises the ranked flow end to end on one server, started with Redis on and a 30-day season.
 * Join checks the rule, the party and the season, then puts the party in that rule's queue. The
 * timer task pairs queued players into a battle recorded in PluginStatic.batting. Ending that
 * battle writes header, detail and Pokémon rows, broadcasts the result and counts it in Redis.
 * Tests share the server, database and PluginStatic maps, so they use distinct player names and
 * don't leave their players in the default queue, which keeps matching in one test from picking up
 * another's players.
 */
package com.eldatra.minecraft;

import com.eldatra.minecraft.component.entity.BattleHeader;
import com.eldatra.minecraft.component.entity.BattleSeason;
import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.pixelmonmod.pixelmon.api.battles.BattleEndCause;
import com.pixelmonmod.pixelmon.api.battles.BattleResults;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Join, Exit, matching, battle end records, the player guard, busy tracking and the spectate
 * broadcast, with a current season and Redis on.
 */
class RankedTest extends PluginTestBase {

    @BeforeAll
    static void setUp() throws Exception {
        // Flips isUseRedis to true in the config so battle ends are counted in Redis. The console
        // then creates season S1, from today to 30 days later, so Join and matching find a current
        // season.
        start("isUseRedis: false", "isUseRedis: true");
        server.dispatchCommand(server.getConsoleSender(), "pb SeasonManage Create S1 " + DateUtil.getDate() + " " + DateUtil.addDay(DateUtil.getDate(), 30));
    }

    static String last(CraftPlayer player) {
        // Returns only the newest message; earlier replies stay in the player's list.
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void joinQueuesALegalPartyAndRefusesTheOthers() throws Exception {
        CraftPlayer legal = login("Legal", false);
        give(legal, "Pikachu");
        server.chat(legal, "/pb Join default");
        assertEquals("You joined the default queue; an opponent is being sought.", last(legal));
        // The queue holds the player's own party storage object, which assertSame checks by
        // identity.
        assertSame(StorageProxy.getParty(legal.getHandle()), PluginStatic.matchingPokemon.get("default").get(legal));
        // Waits long enough for the matching countdown to post at least its first second to the
        // action bar.
        Thread.sleep(1500);
        assertTrue(legal.actionBars.contains("Matching... 1 s"));
        // Leaving the queue here keeps the final isEmpty check true and keeps this player out of
        // other tests' matching.
        server.chat(legal, "/pb exit");

        CraftPlayer illegal = login("Illegal", false);
        give(illegal, "Mewtwo");
        give(illegal, "Eevee").originalTrainer = "Someone";
        server.chat(illegal, "/pb Join default");
        // All reasons go into one message: banned species first, then ownership. Each reason ends
        // with ". ".
        assertEquals("Banned Pokémon: Mewtwo. You are not the original trainer of: Eevee. ", last(illegal));
        server.chat(illegal, "/pb Join nothing");
        assertEquals("There is no rule named nothing.", last(illegal));
        BattleSeason season = PluginStatic.battleSeason;
        // The season is taken away only for this one Join and restored right after, so the refusal
        // is checked without ending the season in the database.
        PluginStatic.battleSeason = null;
        server.chat(legal, "/pb Join default");
        PluginStatic.battleSeason = season;
        assertEquals("No season is under way.", last(legal));
        // None of the refused Joins left anything queued.
        assertTrue(PluginStatic.matchingPokemon.get("default").isEmpty());
    }

    @Test
    void exitLeavesTheQueueAndStopsTheTimer() {
        CraftPlayer player = login("Leaving", false);
        give(player, "Pikachu");
        server.chat(player, "/pb Join default");
        // Exit removes both the queue entry and the player's matching timer. A second Exit then
        // finds neither and gets its own reply.
        server.chat(player, "/pb Exit");
        assertEquals("You left the matching queue.", last(player));
        assertFalse(PluginStatic.matchingPokemon.get("default").containsKey(player));
        assertFalse(PluginStatic.matchingTimer.containsKey(player));
        server.chat(player, "/pb Exit");
        assertEquals("You are not in a matching queue.", last(player));
    }

    @Test
    void matchingPairsTwoQueuedPlayersInARankedBattle() {
        CraftPlayer a = login("FirstInLine", false);
        CraftPlayer b = login("SecondInLine", false);
        give(a, "Pikachu");
        give(b, "Eevee");
        BattleController bc = rankedBattle(a, b);
        // The battle uses the rule's BattleRules instance and a header for season 1. Both players
        // leave the queue and their timers, and both enter historyPlayer.
        assertEquals(2, bc.getPlayers().size());
        assertSame(PluginStatic.battleRulesMap.get("default"), bc.rules);
        assertEquals(1, PluginStatic.batting.get(bc).getSeasonOrder());
        assertTrue(PluginStatic.matchingPokemon.get("default").isEmpty());
        assertTrue(PluginStatic.historyPlayer.containsKey("FirstInLine") && PluginStatic.historyPlayer.containsKey("SecondInLine"));
        assertFalse(PluginStatic.matchingTimer.containsKey(a) || PluginStatic.matchingTimer.containsKey(b));
    }

    @Test
    void queuedPlayersWaitWhileNoSeasonIsCurrent() {
        CraftPlayer a = login("EarlyA", false);
        CraftPlayer b = login("EarlyB", false);
        give(a, "Pikachu");
        give(b, "Eevee");
        server.chat(a, "/pb Join default");
        server.chat(b, "/pb Join default");
        BattleSeason season = PluginStatic.battleSeason;
        // With no current season, the timer run leaves both players queued and unpaired.
        PluginStatic.battleSeason = null;
        runTimerTasks();
        PluginStatic.battleSeason = season;
        assertEquals(2, PluginStatic.matchingPokemon.get("default").size());
        assertFalse(PluginStatic.historyPlayer.containsKey("EarlyA"));

        // With the season back, a second run pairs them.
        runTimerTasks();
        assertTrue(PluginStatic.historyPlayer.containsKey("EarlyA") && PluginStatic.historyPlayer.containsKey("EarlyB"));
    }

    @Test
    void theEndIsRecordedBroadcastAndCountedInRedis() throws Exception {
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            jedis.auth("pokemonbattle");
            // Deletes the pair's counter first, so the count reads 1 however many times the test
            // has run against this Redis.
            jedis.del("battleEnd-Victor-Loser");
            CraftPlayer victor = login("Victor", false);
            CraftPlayer loser = login("Loser", false);
            // Moves, a held item and a shiny flag are set so the Pokémon rows show where each
            // value is stored.
            give(victor, "Pikachu").moves.addAll(Arrays.asList("Thunderbolt", "Quick Attack"));
            give(victor, "Eevee").heldItem = "leftovers";
            give(loser, "Gengar").shiny = true;
            BattleController bc = rankedBattle(victor, loser);
            BattleHeader header = PluginStatic.batting.get(bc);

            // The matching draws its pair at random, so either may be the first player.
            bc.endBattle(BattleEndCause.NORMAL, bc.getPlayer("Victor") == bc.getPlayers().get(0) ? BattleResults.VICTORY : BattleResults.DEFEAT);
            // Runs the tasks the battle end scheduled, so the rows, the broadcast and the Redis
            // count exist before the assertions.
            server.runTasks();

            assertFalse(PluginStatic.batting.containsKey(bc));
            // The battle leaves batting. Its header keeps season 1 and reads status 02; the
            // winner's detail row reads 01 and the loser's 02.
            assertEquals(Collections.singletonList(Arrays.asList("1", "02")), query("SELECT SeasonOrder, BattleStatus FROM BattleHeader WHERE BattleId = ?", header.getBattleId()));
            assertEquals(Arrays.asList(Arrays.asList("Loser", "02"), Arrays.asList("Victor", "01")),
                    query("SELECT PlayerName, BattleResult FROM BattleDetail WHERE BattleId = ? ORDER BY PlayerName", header.getBattleId()));
            // There is one row per Pokémon, joined to its player through BattleDetailId. Gengar's
            // shiny column reads 02 and the others' 01. Eevee has no move, so its first move is
            // null.
            assertEquals(Arrays.asList(Arrays.asList("Loser", "Gengar", "02", null, null), Arrays.asList("Victor", "Eevee", "01", "leftovers", null),
                            Arrays.asList("Victor", "Pikachu", "01", null, "Thunderbolt")),
                    query("SELECT d.PlayerName, p.PokemonName, p.PokemonShiny, p.PokemonHeldItem, p.PokemonMove1 FROM BattlePokemon_1 p JOIN BattleDetail d ON d.BattleDetailId = p.BattleDetailId"
                            + " WHERE d.BattleId = ? ORDER BY d.PlayerName, p.PokemonName", header.getBattleId()));
            assertTrue(server.broadcasts.contains("Victor beat Loser in a ranked battle!"));
            // The key names winner then loser, and counts that pair's ranked ends.
            assertEquals("1", jedis.get("battleEnd-Victor-Loser"));
        }
    }

    @Test
    void aDrawCountsOnlyWhenBothSidesAreOnline() throws Exception {
        CraftPlayer a = login("DrawA", false);
        CraftPlayer b = login("DrawB", false);
        give(a, "Pikachu");
        give(b, "Eevee");
        BattleController bc = rankedBattle(a, b);
        String battleId = PluginStatic.batting.get(bc).getBattleId();
        // With both players online, a draw gives both rows 04. The broadcast names the players in
        // the controller's order, which the test reads back because matching picks the order at
        // random.
        bc.endBattle(BattleEndCause.NORMAL, BattleResults.DRAW);
        server.runTasks();
        assertEquals(Arrays.asList(Arrays.asList("DrawA", "04"), Arrays.asList("DrawB", "04")),
                query("SELECT PlayerName, BattleResult FROM BattleDetail WHERE BattleId = ? ORDER BY PlayerName", battleId));
        assertTrue(server.broadcasts.contains("The ranked battle between " + bc.getPlayers().get(0).player.func_195047_I_() + " and "
                + bc.getPlayers().get(1).player.func_195047_I_() + " ended in a draw."));

        bc = rankedBattle(a, b);
        battleId = PluginStatic.batting.get(bc).getBattleId();
        // DrawB leaves before the second draw ends. DrawA is then recorded 01 and DrawB 03, and
        // the broadcast announces a win for DrawA.
        server.logout("DrawB");
        bc.endBattle(BattleEndCause.NORMAL, BattleResults.DRAW);
        server.runTasks();
        assertEquals(Arrays.asList(Arrays.asList("DrawA", "01"), Arrays.asList("DrawB", "03")),
                query("SELECT PlayerName, BattleResult FROM BattleDetail WHERE BattleId = ? ORDER BY PlayerName", battleId));
        assertTrue(server.broadcasts.contains("DrawA beat DrawB in a ranked battle!"));
    }

    @Test
    void queuedPlayersMayOnlyLeaveTheQueueOrRunWhiteOrderCommands() {
        CraftPlayer player = login("Guarded", false);
        // A head item is cached at login under the player's name, with that player as its owner.
        assertEquals("Guarded", ((SkullMeta) PluginStatic.playerHead.get("Guarded").getItemMeta()).getOwningPlayer().getName());
        give(player, "Pikachu");
        server.chat(player, "/pb Join default");
        // Exit passes whatever the label or case, and so does msg. /spawn and /pb Watch are
        // cancelled; the failing command is shown as the assertion's message.
        List<String> allowed = Arrays.asList("/pb exit", "/PokemonBattle EXIT", "/msg Someone hi");
        for (String command : Arrays.asList("/spawn", "/pb exit", "/PokemonBattle EXIT", "/msg Someone hi", "/pb Watch")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, command);
            server.getPluginManager().callEvent(event);
            assertEquals(!allowed.contains(command), event.isCancelled(), command);
        }
        // The newest refusal message is the one for /pb Watch, the last command in the loop.
        assertEquals("You can't use that command while matching or in a ranked battle; /pb exit leaves the queue.", last(player));
        server.portal(player);
        assertEquals("You can't use a portal while matching or in a ranked battle.", last(player));

        // Logging out removes the queue entry, the matching timer and the cached head.
        server.logout("Guarded");
        assertFalse(PluginStatic.matchingPokemon.get("default").containsKey(player));
        assertFalse(PluginStatic.matchingTimer.containsKey(player));
        assertNull(PluginStatic.playerHead.get("Guarded"));
    }

    @Test
    void busyPlayersAreTrackedAndTheFirstSpectatorBringsTheBroadcast() {
        CraftPlayer a = login("BusyA", false);
        CraftPlayer b = login("BusyB", false);
        // An unranked battle started directly, without matching, still marks both players busy.
        // Ending it clears both names and the controller.
        BattleController unranked = BattleController.start(new BattleRules(), StorageProxy.getParty(a.getHandle()), StorageProxy.getParty(b.getHandle()));
        assertTrue(PluginStatic.busyPlayer.containsAll(Arrays.asList("BusyA", "BusyB")));
        unranked.endBattle(BattleEndCause.NORMAL, BattleResults.VICTORY);
        assertFalse(PluginStatic.busyPlayer.contains("BusyA") || PluginStatic.busyPlayer.contains("BusyB"));
        assertFalse(PluginStatic.busyBattleController.containsKey(unranked));

        give(a, "Pikachu");
        give(b, "Eevee");
        BattleController ranked = rankedBattle(a, b);
        // Notes the broadcast count, so only the broadcasts sent by the two spectator calls below
        // are compared.
        int broadcasts = server.broadcasts.size();
        PluginUtil.spectator(ranked, login("Watcher1", false).getHandle(), ranked.getPlayer("BusyA"));
        PluginUtil.spectator(ranked, login("Watcher2", false).getHandle(), ranked.getPlayer("BusyB"));
        String players = ranked.getPlayers().get(0).player.func_195047_I_() + " vs " + ranked.getPlayers().get(1).player.func_195047_I_();
        // Only the first spectator brings a broadcast, which reads "1 watching" and carries the
        // Spectate command with the battle index. The second spectator is added without another
        // broadcast.
        assertEquals(Collections.singletonList(players + " has 1 watching. Click to watch! (click: /PokemonBattle Spectate " + ranked.battleIndex + ")"),
                server.broadcasts.subList(broadcasts, server.broadcasts.size()));
        assertEquals(2, ranked.spectators.size());
    }
}
