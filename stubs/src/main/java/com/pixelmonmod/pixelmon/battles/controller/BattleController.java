// Stand-in for Pixelmon's BattleController, not the real one: no turns are fought; a battle between
// two parties lasts until endBattle, which the console's end line calls.
package com.pixelmonmod.pixelmon.battles.controller;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.battles.BattleEndCause;
import com.pixelmonmod.pixelmon.api.battles.BattleResults;
import com.pixelmonmod.pixelmon.api.events.BattleStartedEvent;
import com.pixelmonmod.pixelmon.api.events.SpectateEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleEndEvent;
import com.pixelmonmod.pixelmon.api.storage.PartyStorage;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.Spectator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.bukkit.Server;

public class BattleController {
    private static final AtomicInteger NEXT_INDEX = new AtomicInteger();
    private static final Map<Integer, BattleController> BATTLES = new ConcurrentHashMap<>();

    public final int battleIndex = NEXT_INDEX.getAndIncrement();
    public final List<BattleParticipant> participants = new ArrayList<>();
    public final List<Spectator> spectators = new CopyOnWriteArrayList<>();
    public final BattleRules rules;
    public volatile boolean battleEnded;

    private BattleController(BattleRules rules) {
        this.rules = rules;
    }

    /** Starts a battle with one player participant per party and posts BattleStartedEvent. */
    public static BattleController start(BattleRules rules, PartyStorage... parties) {
        // Unlike Pixelmon, where battles are started through its battle registry, this stub starts
        // them here and needs at least two parties, each a PlayerPartyStorage; only the first two
        // go into the started event.
        BattleController bc = new BattleController(rules);
        for (PartyStorage party : parties) {
            bc.participants.add(new PlayerParticipant(((PlayerPartyStorage) party).getPlayer(), party.getAll()));
        }
        BATTLES.put(bc.battleIndex, bc);
        Server.print("battle " + bc.battleIndex + " starts: " + bc.names() + " with rules " + rules);
        Pixelmon.post(new BattleStartedEvent(bc, new BattleParticipant[]{bc.participants.get(0)}, new BattleParticipant[]{bc.participants.get(1)}));
        return bc;
    }

    /** The battle under way with that index, or null. */
    public static BattleController get(int battleIndex) {
        return BATTLES.get(battleIndex);
    }

    /** Ends the battle: the first player gets the result, the other the matching one. */
    public void endBattle(BattleEndCause cause, BattleResults first) {
        // Unlike Pixelmon's endBattle, which works the results out from the battle itself, this
        // stub takes the first player's result as an argument; VICTORY or FLEE leaves the second
        // player with DEFEAT.
        Map<BattleParticipant, BattleResults> results = new LinkedHashMap<>();
        results.put(participants.get(0), first);
        results.put(participants.get(1), first == BattleResults.DRAW ? first : first == BattleResults.DEFEAT ? BattleResults.VICTORY : BattleResults.DEFEAT);
        battleEnded = true;
        BATTLES.remove(battleIndex);
        Server.print("battle " + battleIndex + " ends (" + cause + "): " + names() + " " + results.values());
        Pixelmon.post(new BattleEndEvent(this, cause, results));
    }

    private String names() {
        return getPlayers().stream().map(p -> p.player.func_195047_I_()).collect(Collectors.joining(" vs "));
    }

    public List<PlayerParticipant> getPlayers() {
        return participants.stream().filter(p -> p instanceof PlayerParticipant).map(p -> (PlayerParticipant) p).collect(Collectors.toList());
    }

    public PlayerParticipant getPlayer(String name) {
        return getPlayers().stream().filter(p -> p.player.func_195047_I_().equals(name)).findFirst().orElse(null);
    }

    /** Posts SpectateEvent.StartSpectate, then adds the spectator. */
    public void addSpectator(Spectator spectator) {
        Pixelmon.post(new SpectateEvent.StartSpectate(this));
        spectators.add(spectator);
        Server.print(spectator.player.func_195047_I_() + " now watches battle " + battleIndex + " (" + spectator.watchedName + ")");
    }
}
