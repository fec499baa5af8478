/*
 * Static helpers for messages, data-folder files, ending a player's matching wait, prefix tests
 * and adding spectators; the broadcast and file helpers go through PluginStatic.pokemonBattle,
 * which onEnable sets.
 */
package com.eldatra.minecraft.component.utils;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.Spectator;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import net.minecraft.entity.player.ServerPlayerEntity;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PluginUtil {

    public static void sendSenderMessage(CommandSender sender, String message) {
        sender.sendMessage(message);
    }

    public static void sendBroadcastMessage(String message) {
        PluginStatic.pokemonBattle.getServer().broadcastMessage(message);
    }

    /**
     * 规则文件，位于插件数据目录
     */
    public static File getRuleFile(String fileName) {
        return new File(PluginStatic.pokemonBattle.getDataFolder(), fileName);
    }

    /**
     * Stops the player's matching timer and forgets the time waited.
     */
    public static void removeMatchingTimer(Player player) {
        // Removing the executor and shutting it down stops the per-second tick that join
        // scheduled.
        ScheduledExecutorService timer = PluginStatic.matchingTimer.remove(player);
        if (timer != null) {
            timer.shutdown();
        }
        // With the time gone, a tick already under way finds nothing in computeIfPresent and sends
        // no message.
        PluginStatic.matchingTime.remove(player);
    }

    /**
     * True when str starts with one of the keys.
     */
    public static boolean setKeyStartsWithStr(Set<String> keys, String str) {
        for (String key : keys) {
            // For keys {rule-} and str rule-ou this is true; an empty set always gives false.
            if (str.startsWith(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The spectator watches the battle through the watched player's eyes.
     */
    public static void spectator(BattleController bc, ServerPlayerEntity spectator, PlayerParticipant watchedPlayer) {
        bc.addSpectator(new Spectator(spectator, watchedPlayer.player.func_195047_I_()));
    }
}
