// Stand-in for Pixelmon's BattleEndEvent, not the real one.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.api.battles.BattleEndCause;
import com.pixelmonmod.pixelmon.api.battles.BattleResults;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;

import java.util.Map;

import net.minecraftforge.eventbus.api.Event;

public class BattleEndEvent extends Event {
    private final BattleController battleController;
    private final BattleEndCause cause;
    private final Map<BattleParticipant, BattleResults> results;

    public BattleEndEvent(BattleController battleController, BattleEndCause cause, Map<BattleParticipant, BattleResults> results) {
        this.battleController = battleController;
        this.cause = cause;
        this.results = results;
    }

    public BattleController getBattleController() {
        return battleController;
    }

    public BattleEndCause getCause() {
        return cause;
    }

    public Map<BattleParticipant, BattleResults> getResults() {
        return results;
    }
}
