/*
 * Implements the PokemonBattle subcommands as public methods taking (CommandSender, String[]),
 * each run by reflection when its text pattern and permission filter pass. They cover help,
 * joining and leaving a rule's matching queue, watching and spectating running battles, reloading
 * files, a debug listing, and creating and ending a season. All state is in PluginStatic's
 * concurrent maps, which the timer threads share, and every reply is a language.yml line filled in
 * through send.
 */
package com.eldatra.minecraft.controller;

import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.eldatra.minecraft.component.annotations.Listener;
import com.eldatra.minecraft.component.annotations.command.Command;
import com.eldatra.minecraft.component.entity.BattleSeason;
import com.eldatra.minecraft.component.enums.PermissionType;
import com.eldatra.minecraft.component.menu.SpectatorMenuHolder;
import com.eldatra.minecraft.component.menu.WatchMenuHolder;
import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.RuleUtil;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The /pb subcommands; their texts match what TabCompleteController completes.
 */
@Listener
public class CommandController {

    /**
     * The pattern must match the whole joined argument text, so Help followed by more words is not
     * this command.
     */
    @Command(text = "^Help$", permission = PermissionType.PLAYER)
    public void help(final CommandSender sender, final String[] args) {
        // Null when language.yml has no such list, and then nothing is sent.
        List<String> lines = YmlUtil.getYmlList("language", "PlayerMessage.Help");
        if (lines != null) {
            for (String line : lines) {
                PluginUtil.sendSenderMessage(sender, line);
            }
        }
    }

    /**
     * Join rule: a party that keeps the rule waits in its queue, the time waited on the action bar,
     * until Timer pairs it; RuleUtil tells the player why a party is refused.
     */
    @Command(text = "^Join\\s\\S+$", permission = PermissionType.PLAYER)
    public void join(final CommandSender sender, final String[] args) {
        // The cast relies on the PLAYER permission keeping the console out.
        Player player = (Player) sender;
        // The pattern guarantees two words, so args[1] is the rule name, looked up with its case
        // as typed.
        if (!PluginStatic.battleRulesMap.containsKey(args[1])) {
            send(sender, "PlayerMessage.Warning.unknownRule", "Rule", args[1]);
        } else if (PluginStatic.battleSeason == null) {
            send(sender, "PlayerMessage.Warning.noSeason");
        } else {
            // The party comes from the server-side player handle behind the Bukkit player.
            PlayerPartyStorage party = StorageProxy.getParty(((CraftPlayer) player).getHandle());
            // A refused party stops here with no queue entry and no timer.
            if (!RuleUtil.IllegalPokemon(args[1], party, player, true)) {
                // Assumes a queue already exists for every rule in battleRulesMap; a player is one
                // key, so joining again replaces the stored party.
                PluginStatic.matchingPokemon.get(args[1]).put(player, party);
                ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
                // Set to 0 before scheduling, so the first tick reads 1.
                PluginStatic.matchingTime.put(player, 0);
                PluginStatic.matchingTimer.put(player, timer);
                timer.scheduleAtFixedRate(() -> {
                    // computeIfPresent returns null once removeMatchingTimer has dropped the time,
                    // so a stopped wait sends nothing; otherwise 0 becomes 1, then 2.
                    Integer time = PluginStatic.matchingTime.computeIfPresent(player, (p, t) -> t + 1);
                    if (time != null) {
                        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "PlayerMessage.Matching.waiting"), "Time", String.valueOf(time))));
                    }
                }, 1, 1, TimeUnit.SECONDS);
                send(sender, "PlayerMessage.Success.joinMatching", "Rule", args[1]);
            }
        }
    }

    @Command(text = "^Exit$", permission = PermissionType.PLAYER)
    public void exit(final CommandSender sender, final String[] args) {
        boolean queued = false;
        for (Map<Player, PlayerPartyStorage> queue : PluginStatic.matchingPokemon.values()) {
            // |= instead of || so the player is removed from every queue, not just the first that
            // held it.
            queued |= queue.remove(sender) != null;
        }
        if (queued) {
            // The timer is stopped only for a player who was queued.
            PluginUtil.removeMatchingTimer((Player) sender);
            send(sender, "PlayerMessage.Success.exitMatching");
        } else {
            send(sender, "PlayerMessage.Warning.notMatching");
        }
    }

    @Command(text = "^Watch$", permission = PermissionType.PLAYER)
    public void watch(final CommandSender sender, final String[] args) {
        // The menu is built over the live batting map.
        new WatchMenuHolder((Player) sender, PluginStatic.batting);
    }

    /**
     * Spectate battleIndex, which the spectate broadcast's click runs: watches that ranked battle
     * through its first player's eyes, or opens the spectator menu when config's openSpectateMenu is
     * true.
     */
    @Command(text = "^Spectate\\s\\d+$", permission = PermissionType.PLAYER)
    public void spectate(final CommandSender sender, final String[] args) {
        for (BattleController bc : PluginStatic.batting.keySet()) {
            // Compared as strings, so Spectate 12 matches battleIndex 12; an ended battle is
            // passed over.
            if (String.valueOf(bc.battleIndex).equals(args[1]) && !bc.battleEnded) {
                PlayerParticipant watchedPlayer = bc.getPlayers().get(0);
                // Any case of true opens the menu; a missing value gives the direct spectate.
                if ("true".equalsIgnoreCase(YmlUtil.getYmlV("config", "openSpectateMenu"))) {
                    new SpectatorMenuHolder((Player) sender, bc, watchedPlayer);
                } else {
                    PluginUtil.spectator(bc, ((CraftPlayer) sender).getHandle(), watchedPlayer);
                }
                // Stops at the first match; the warning below is only reached when no battle
                // matched.
                return;
            }
        }
        send(sender, "PlayerMessage.Warning.noSuchBattle", "BattleIndex", args[1]);
    }

    /**
     * Rule reads every rule file and rebuilds the rule maps; WatchMenu reads both menu files.
     */
    @Command(text = "^Reload\\s(Config|Rule|Language|Redis|WatchMenu)$", permission = PermissionType.OP)
    public void reload(final CommandSender sender, final String[] args) {
        if ("Rule".equalsIgnoreCase(args[1])) {
            PluginStatic.pokemonBattle.loadRules();
        } else if ("WatchMenu".equalsIgnoreCase(args[1])) {
            PluginStatic.pokemonBattle.loadYml("watchMenu");
            PluginStatic.pokemonBattle.loadYml("spectatorMenu");
        } else {
            // Config, Language and Redis become config.yml, language.yml and redis.yml through the
            // lower-cased name.
            PluginStatic.pokemonBattle.loadYml(args[1].toLowerCase(Locale.ROOT));
        }
        send(sender, "AdminMessage.Success.reload", "File", args[1]);
    }

    @Command(text = "^DeBug$", permission = PermissionType.OP)
    public void debug(final CommandSender sender, final String[] args) {
        BattleSeason season = PluginStatic.battleSeason;
        // Shows - when there is no season.
        send(sender, "AdminMessage.Debug.season", "Season", (season == null) ? "-" : season.getSeasonOrder() + " " + season.getSeasonTheme() + " " + season.getStartTime() + " ~ " + season.getEndTime());
        for (String rule : PluginStatic.matchingPokemon.keySet()) {
            List<String> players = new ArrayList<>();
            // Players are listed by name per rule queue, even when a queue is empty.
            for (Player player : PluginStatic.matchingPokemon.get(rule).keySet()) {
                players.add(player.getName());
            }
            send(sender, "AdminMessage.Debug.matching", "Rule", rule, "Players", String.join(", ", players));
        }
        for (BattleController bc : PluginStatic.batting.keySet()) {
            List<String> players = new ArrayList<>();
            for (PlayerParticipant player : bc.getPlayers()) {
                players.add(player.player.func_195047_I_());
            }
            send(sender, "AdminMessage.Debug.batting", "BattleIndex", String.valueOf(bc.battleIndex), "Players", String.join(" vs ", players));
        }
        // busyPlayer holds strings, joined as they are.
        send(sender, "AdminMessage.Debug.busy", "Players", String.join(", ", PluginStatic.busyPlayer));
    }

    /**
     * SeasonManage Create theme start end, dates as yyyy-MM-dd: the season runs from the start at
     * 00:00:00 to the end at 23:59:59.
     */
    @Command(text = "^SeasonManage\\sCreate\\s\\S+\\s\\S+\\s\\S+$", permission = PermissionType.OP)
    public void seasonCreate(final CommandSender sender, final String[] args) {
        // Only one season can be open; a second create is refused while one is.
        if (PluginStatic.battleSeason != null) {
            send(sender, "AdminMessage.Error.seasonExists", "SeasonOrder", String.valueOf(PluginStatic.battleSeason.getSeasonOrder()), "SeasonTheme", PluginStatic.battleSeason.getSeasonTheme());
        } else if (DateUtil.dateBefore(args[3])) {
            send(sender, "AdminMessage.Error.startBeforeToday");
        } else if (!DateUtil.dateAfterDate(args[4], args[3])) {
            send(sender, "AdminMessage.Error.endNotAfterStart");
        } else {
            BattleSeason season = new BattleSeason(sender.getName());
            season.setSeasonTheme(args[2]);
            season.setStartTime(args[3] + " 00:00:00");
            season.setEndTime(args[4] + " 23:59:59");
            if (PluginStatic.bs.createSeason(season)) {
                // Read back instead of using the local object, whose order is never set here, and
                // the same per-order createTable call follows for that order.
                PluginStatic.battleSeason = PluginStatic.bs.getBattleSeason();
                if (PluginStatic.battleSeason != null) {
                    PluginStatic.bp.createTable(PluginStatic.battleSeason.getSeasonOrder());
                }
                send(sender, "AdminMessage.Success.seasonCreate", "SeasonTheme", args[2], "StartTime", season.getStartTime(), "EndTime", season.getEndTime());
            } else {
                send(sender, "AdminMessage.Error.seasonCreate");
            }
        }
    }

    @Command(text = "^SeasonManage\\sEnd$", permission = PermissionType.OP)
    public void seasonEnd(final CommandSender sender, final String[] args) {
        BattleSeason season = PluginStatic.battleSeason;
        if (season == null) {
            send(sender, "PlayerMessage.Warning.noSeason");
            return;
        }
        // Status, end time and update fields change in memory before the update is tried.
        season.setSeasonStatus("02");
        season.setEndTime(DateUtil.getDateTime());
        season.setUpdateOn(DateUtil.getDateTime());
        season.setUpdateBy(sender.getName());
        if (PluginStatic.bs.updateSeason(season)) {
            // Cleared only once the database update succeeds, so join then answers noSeason.
            PluginStatic.battleSeason = null;
            send(sender, "AdminMessage.Success.seasonEnd", "SeasonOrder", String.valueOf(season.getSeasonOrder()), "SeasonTheme", season.getSeasonTheme());
        } else {
            send(sender, "AdminMessage.Error.seasonEnd");
        }
    }

    /**
     * Sends the language line, its {{name}} placeholders replaced by the given name, value pairs.
     */
    private static void send(CommandSender sender, String key, String... placeholders) {
        Map<String, String> placeholderMap = new HashMap<>();
        // Arguments come as name, value pairs, so the count must be even since i + 1 is read
        // unchecked; ("Rule", "ou") gives {Rule=ou}.
        for (int i = 0; i < placeholders.length; i += 2) {
            placeholderMap.put(placeholders[i], placeholders[i + 1]);
        }
        PluginUtil.sendSenderMessage(sender, YmlUtil.placeholderYml(YmlUtil.getYmlV("language", key), placeholderMap));
    }
}
