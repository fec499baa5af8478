/*
 * Shows a spectator both sides of a Pixelmon battle as player heads and Pokémon photo items,
 * placed by a template of nine-character rows. The constructor sets the layout and fallback item,
 * stores the battle and the watched player, and only then calls open, which reads the battle,
 * fills every slot and shows the inventory immediately. Layout character U takes the head of
 * player 0 and P the head of player 1. A–F take participant 0's Pokémon slots 0–5, G–L take
 * participant 1's, and any other character takes a configured icon.
 */
package com.eldatra.minecraft.component.menu;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.util.List;

import org.bukkit.entity.Player;

public class SpectatorMenuHolder extends BaseMenuHolder {

    private final BattleController bc;
    private final PlayerParticipant watchedPlayer;

    public SpectatorMenuHolder(Player player, BattleController bc, PlayerParticipant watchedPlayer) {
        super(player);
        super.setLayout(getMenuLayout());
        super.setDefItemStack("spectatorMenu");
        this.bc = bc;
        this.watchedPlayer = watchedPlayer;
        // open reads bc, so this call must stay after the field assignments.
        open();
    }

    private void open() {
        int size = super.getLayout().length();
        createInventory(this, YmlUtil.getYmlV("spectatorMenu", "Title"));

        PixelmonWrapper[] pokemonA = bc.participants.get(0).allPokemon;
        PixelmonWrapper[] pokemonB = bc.participants.get(1).allPokemon;

        for (int i = 0; i < size; i++) {
            switch (super.getLayout().charAt(i)) {
                case 'U':
                    super.setPlayerSlot(i, bc.getPlayers().get(0).player.func_195047_I_(), "spectatorMenu");
                    break;
                case 'P':
                    super.setPlayerSlot(i, bc.getPlayers().get(1).player.func_195047_I_(), "spectatorMenu");
                    break;
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case 'G':
                case 'H':
                case 'I':
                case 'J':
                case 'K':
                case 'L':
                    // The letter's position picks the team and slot: 'H' gives 7, which is 6 or
                    // more, so pokemonB[1] is shown when pokemonB has at least 2 entries.
                    int pokemonSlot = "ABCDEFGHIJKL".indexOf(super.getLayout().charAt(i));
                    PixelmonWrapper pw = null;
                    if (pokemonSlot - 6 >= 0 && pokemonB.length >= (pokemonSlot - 5)) {
                        pw = pokemonB[pokemonSlot - 6];
                    } else if (pokemonSlot - 6 < 0 && pokemonA.length >= (pokemonSlot + 1)) {
                        pw = pokemonA[pokemonSlot];
                    }
                    Pokemon pokemon = null;
                    if (pw != null) {
                        pokemon = pw.pokemon;
                    }
                    // Empty team positions and eggs leave the slot empty rather than showing
                    // defItemStack.
                    if (pokemon != null && !pokemon.isEgg()) {
                        setPokemonSlot(i, "spectatorMenu", pokemon);
                    }
                    break;
                default:
                    setItemSlot(i, "spectatorMenu");
                    break;
            }
        }
        super.getPlayer().openInventory(super.getInventory());
    }

    // *******************************************************
    // ******  set and get Cache information    *************
    // *******************************************************

    private String getMenuLayout() {
        // Five rows of nine. The U and P heads open the first and third rows with their teams
        // beside them, and S and R sit in the last row.
        String def = "U#ABCDEF##########P#GHIJKL#############S#R###";
        List<String> layout = YmlUtil.getYmlList("spectatorMenu", "Layout");
        StringBuilder layoutStr = new StringBuilder();
        // The configured layout is used only when it has one to five rows of exactly nine
        // characters each; a single bad row makes the whole default apply.
        if (layout != null && layout.size() > 0 && layout.size() <= 5) {
            for (String row : layout) {
                if (row.length() == 9) {
                    layoutStr.append(row);
                } else {
                    return def;
                }
            }
            return layoutStr.toString();
        }
        return def;
    }

    public BattleController getBattleControllerBase() {
        return bc;
    }

    public PlayerParticipant getWatchedPlayer() {
        return watchedPlayer;
    }
}
