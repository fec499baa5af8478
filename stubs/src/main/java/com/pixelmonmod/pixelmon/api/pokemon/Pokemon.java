// Stand-in for Pixelmon's Pokemon, not the real one: no species data; the public fields hold what
// the console's give line sets, and the getters read them.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.ability.Ability;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.stats.Moveset;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class Pokemon {
    public final String species;
    public int level = 50;
    public String ability = "None";
    public final List<String> moves = new ArrayList<>();
    public String form = "";
    /** A Pixelmon item id such as leftovers, or null for none. */
    public String heldItem;
    public boolean shiny;
    public boolean egg;
    public String originalTrainer;
    public int health = 100;

    public Pokemon(String species) {
        this.species = species;
    }

    public Species getSpecies() {
        return new Species(species);
    }

    public String getLocalizedName() {
        return species;
    }

    public String getDisplayName() {
        return species;
    }

    /**
     * Always NONE in this stub, whereas Pixelmon's Pokemon returns the gender that Pokémon has.
     */
    public Gender getGender() {
        return Gender.NONE;
    }

    /**
     * Always HARDY in this stub, whereas in Pixelmon each Pokémon keeps its own nature.
     */
    public Nature getNature() {
        return Nature.HARDY;
    }

    public boolean isShiny() {
        return shiny;
    }

    public boolean isEgg() {
        return egg;
    }

    public ItemStack getHeldItem() {
        return heldItem == null ? ItemStack.EMPTY : new ItemStack("item.pixelmon." + heldItem, null);
    }

    public Ability getAbility() {
        return new Ability(ability);
    }

    public String getAbilityName() {
        return ability;
    }

    /**
     * Fixed at 0 in this stub, whereas Pixelmon's Pokemon returns its stored Dynamax level.
     */
    public int getDynamaxLevel() {
        return 0;
    }

    public Stats getForm() {
        return new Stats(form);
    }

    public int getPokemonLevel() {
        return level;
    }

    public Moveset getMoveset() {
        return new Moveset(moves);
    }

    public String getOriginalTrainer() {
        return originalTrainer;
    }

    public int getHealth() {
        return health;
    }
}
