// Stand-in for Pixelmon's PlayerParticipant, not the real one: a player and the party members in battle.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerParticipant extends BattleParticipant {
    public final ServerPlayerEntity player;

    public PlayerParticipant(ServerPlayerEntity player, Pokemon... team) {
        this.player = player;
        this.allPokemon = Arrays.stream(team).filter(Objects::nonNull).map(PixelmonWrapper::new).toArray(PixelmonWrapper[]::new);
    }
}
