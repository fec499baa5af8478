/*
 * Single entry point that receives a battle end event for recording.
 */
package com.eldatra.minecraft.component.service;

import com.pixelmonmod.pixelmon.api.events.battles.BattleEndEvent;

public interface IBattleEndService {

    void PokemonBattleEndEvent(BattleEndEvent event);

}
