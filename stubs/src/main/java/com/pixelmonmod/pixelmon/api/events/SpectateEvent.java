// Stand-in for Pixelmon's SpectateEvent, not the real one.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import net.minecraftforge.eventbus.api.Event;

public abstract class SpectateEvent extends Event {
    public final BattleController battleController;

    protected SpectateEvent(BattleController battleController) {
        this.battleController = battleController;
    }

    public static class StartSpectate extends SpectateEvent {
        public StartSpectate(BattleController battleController) {
            super(battleController);
        }
    }
}
