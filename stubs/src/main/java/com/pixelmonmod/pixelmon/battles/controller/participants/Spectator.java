// Stand-in for Pixelmon's Spectator, not the real one: who watches, and through whose eyes.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import net.minecraft.entity.player.ServerPlayerEntity;

public class Spectator {
    public final ServerPlayerEntity player;
    public final String watchedName;

    public Spectator(ServerPlayerEntity player, String watchedName) {
        this.player = player;
        this.watchedName = watchedName;
    }
}
