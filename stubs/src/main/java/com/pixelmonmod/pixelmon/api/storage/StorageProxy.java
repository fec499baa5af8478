// Stand-in for Pixelmon's StorageProxy, not the real one: parties kept in memory by player name.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.ServerPlayerEntity;

public final class StorageProxy {
    private static final Map<String, PlayerPartyStorage> PARTIES = new ConcurrentHashMap<>();

    private StorageProxy() {
    }

    public static PlayerPartyStorage getParty(ServerPlayerEntity player) {
        return PARTIES.computeIfAbsent(player.func_195047_I_(), name -> new PlayerPartyStorage(player));
    }
}
