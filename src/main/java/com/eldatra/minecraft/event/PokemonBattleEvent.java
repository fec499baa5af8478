/*
 * Reacts to Pixelmon battle events that arrive wrapped in ForgeEventV2, keeping two kinds of
 * shared state. Battles that are keys in batting are handled by the plugin. The busy collections
 * hold player names taking part in any other battle. A start event records the names of the player
 * participants in a battle outside batting. An end event releases those names, and for a batting
 * battle it also runs the end service. Spectating a batting battle can broadcast a clickable
 * invitation.
 */
package com.eldatra.minecraft.event;

import catserver.api.bukkit.ForgeEventV2;

import com.pixelmonmod.pixelmon.api.events.BattleStartedEvent;
import com.pixelmonmod.pixelmon.api.events.SpectateEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleEndEvent;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.eldatra.minecraft.component.service.BattleEndServiceImpl;
import com.eldatra.minecraft.component.service.IBattleEndService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

import static com.eldatra.minecraft.component.utils.PluginStatic.batting;
import static com.eldatra.minecraft.component.utils.PluginStatic.busyBattleController;
import static com.eldatra.minecraft.component.utils.PluginStatic.busyPlayer;
import static com.eldatra.minecraft.component.utils.PluginStatic.pokemonBattle;
import static com.eldatra.minecraft.component.utils.YmlUtil.getYmlV;
import static com.eldatra.minecraft.component.utils.YmlUtil.placeholderYml;

public class PokemonBattleEvent implements Listener {

    /**
     * One service instance is shared by every listener instance.
     */
    private static final IBattleEndService battleEndService = new BattleEndServiceImpl();

    /**
     * Each handler receives every ForgeEventV2 and filters it by the wrapped event's type.
     */
    @EventHandler
    public void onBattleEndEvent(ForgeEventV2 e) {
        if (e.getForgeEvent() instanceof BattleEndEvent) {
            BattleEndEvent endEvent = (BattleEndEvent) e.getForgeEvent();
            if (batting.containsKey(endEvent.getBattleController())) {
                // runTask moves the end service onto the server's main thread on a later tick. The
                // busy cleanup below still runs immediately.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        battleEndService.PokemonBattleEndEvent(endEvent);
                    }
                }.runTask(pokemonBattle);
            }
            // busyBattleController maps a battle to the names recorded for it. Each name is
            // removed from busyPlayer, then the battle's entry is dropped.
            if (busyBattleController.containsKey(endEvent.getBattleController())) {
                for (String busyPlayerName : busyBattleController.get(endEvent.getBattleController())) {
                    busyPlayer.remove(busyPlayerName);
                }
                busyBattleController.remove(endEvent.getBattleController());
            }
        }
    }

    @EventHandler
    public void onBattleStartedEvent(ForgeEventV2 e) {
        if (e.getForgeEvent() instanceof BattleStartedEvent) {
            BattleStartedEvent startedEvent = (BattleStartedEvent) e.getForgeEvent();
            // Battles in batting are never recorded as busy.
            if (batting.containsKey(startedEvent.bc)) {
                return;
            }
            addToBusyPlayer(startedEvent.participant1, startedEvent.bc);
            addToBusyPlayer(startedEvent.participant2, startedEvent.bc);
        }
    }

    @EventHandler
    public void onBattleSpectateEvent(ForgeEventV2 e) {
        if (e.getForgeEvent() instanceof SpectateEvent.StartSpectate) {
            SpectateEvent spectateEvent = (SpectateEvent) e.getForgeEvent();
            BattleController bc = spectateEvent.battleController;
            // Fires only for a two-player batting battle whose current spectator count is a
            // multiple of ten. SpectatorNum reports the count plus one, so at 0 spectators the
            // message shows 1, and at 10 it shows 11.
            if (batting.containsKey(bc) && bc.getPlayers().size() == 2 && bc.spectators.size() % 10 == 0) {
                Map<String,String> placeholderMap = new HashMap<>();
                placeholderMap.put("PlayerA", bc.getPlayers().get(0).player.func_195047_I_());
                placeholderMap.put("PlayerB", bc.getPlayers().get(1).player.func_195047_I_());
                placeholderMap.put("SpectatorNum", String.valueOf(bc.spectators.size() + 1));
                BaseComponent msg = new TextComponent(placeholderYml(getYmlV("language", "BroadcastMessage.Success.watchPush"), placeholderMap));
                // Clicking the broadcast runs "/PokemonBattle Spectate" followed by the battle's
                // battleIndex.
                msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/PokemonBattle Spectate " + bc.battleIndex));
                pokemonBattle.getServer().spigot().broadcast(msg);
            }
        }
    }

    /**
     * Null or empty arrays add nothing, and only PlayerParticipant entries are recorded. Each name
     * goes into the global busyPlayer set and into the set for bc, which is created on the first
     * name. Sets ignore repeated names.
     */
    private void addToBusyPlayer(BattleParticipant[] battleParticipants, BattleController bc) {
        if (battleParticipants != null && battleParticipants.length > 0) {
            for (BattleParticipant bt : battleParticipants) {
                if (bt instanceof PlayerParticipant) {
                    busyPlayer.add(((PlayerParticipant) bt).player.func_195047_I_());
                    if (busyBattleController.containsKey(bc)) {
                        Set<String> busyPlayerName  = busyBattleController.get(bc);
                        busyPlayerName.add(((PlayerParticipant) bt).player.func_195047_I_());
                    } else {
                        Set<String> busyPlayerName = new HashSet<>();
                        busyPlayerName.add(((PlayerParticipant) bt).player.func_195047_I_());
                        busyBattleController.put(bc, busyPlayerName);
                    }
                }
            }
        }
    }

}
