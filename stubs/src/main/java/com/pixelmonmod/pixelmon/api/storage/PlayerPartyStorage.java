// Stand-in for Pixelmon's PlayerPartyStorage, not the real one: a player's party.
package com.pixelmonmod.pixelmon.api.storage;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerPartyStorage extends PartyStorage {
    private final ServerPlayerEntity player;

    public PlayerPartyStorage(ServerPlayerEntity player) {
        this.player = player;
    }

    public ServerPlayerEntity getPlayer() {
        return player;
    }
}
