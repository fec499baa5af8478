// Stand-in for Pixelmon's BattleStartedEvent, not the real one.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;

import net.minecraftforge.eventbus.api.Event;

public class BattleStartedEvent extends Event {
    public final BattleController bc;
    public final BattleParticipant[] participant1;
    public final BattleParticipant[] participant2;

    public BattleStartedEvent(BattleController bc, BattleParticipant[] participant1, BattleParticipant[] participant2) {
        this.bc = bc;
        this.participant1 = participant1;
        this.participant2 = participant2;
    }
}
