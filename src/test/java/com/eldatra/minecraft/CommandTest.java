/*
 * Sends chat commands and tab-completion requests through the server's dispatch, and checks the
 * replies each sender collects for Help, the usage fallback and completion. Both the pb and
 * PokemonBattle labels reach the plug-in's command.
 */
package com.eldatra.minecraft;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Commands, tab completion and Help, through the server's command dispatch.
 */
class CommandTest extends PluginTestBase {

    @BeforeAll
    static void setUp() throws Exception {
        start();
    }

    @Test
    void helpSendsTheHelpLinesToAPlayerAndRefusesTheConsole() {
        CraftPlayer player = login("Helped", false);
        server.chat(player, "/pb Help");
        // Help sends four lines, and the fourth is the entry for Help itself.
        assertEquals(4, player.messages.size());
        assertEquals("/pb Help: this help", player.messages.get(3));

        // The console is refused through the full PokemonBattle label, with a single message.
        server.dispatchCommand(server.getConsoleSender(), "PokemonBattle help");
        assertEquals(Collections.singletonList("Only a player can use this command."), server.getConsoleSender().messages);
    }

    @Test
    void unclaimedTextShowsTheUsage() {
        CraftPlayer player = login("Lost", false);
        // Text that no subcommand claims gets the single usage line.
        server.chat(player, "/pb Fly away");
        assertEquals(Collections.singletonList("/pb Help"), player.messages);
    }

    @Test
    void tabCompletionJoinsEachMatchingCompleterForOpsAndPlayers() {
        CraftPlayer op = login("Admin", true);
        CraftPlayer player = login("Member", false);
        // Reload is offered only to ops; a non-op gets nothing for the same "Re" prefix.
        assertEquals(Collections.singletonList("Reload"), server.tabComplete(op, "/pb Re"));
        // The second level lists the candidates matching "R" in the order Rule, then Redis.
        assertEquals(Arrays.asList("Rule", "Redis"), server.tabComplete(op, "/pb Reload R"));
        assertEquals(Collections.emptyList(), server.tabComplete(player, "/pb Re"));
        // After Join, the completion lists the loaded rule names, here only default.
        assertEquals(Collections.singletonList("default"), server.tabComplete(player, "/pb Join "));
        // An empty first word offers an op seven suggestions.
        assertEquals(7, server.tabComplete(op, "/pb ").size());
    }
}
