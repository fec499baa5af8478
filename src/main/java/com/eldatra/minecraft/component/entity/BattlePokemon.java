/*
 * Records one Pokémon as it appeared in a battle: species, nickname, traits, held item, up to four
 * moves with their types, and levels, plus audit fields from Base. Each instance gets its own
 * generated historyId. The one-argument constructor also stores the battleDetailId that ties the
 * record to a participant row, while the no-argument form leaves that link null for a caller to
 * set later.
 */
package com.eldatra.minecraft.component.entity;

import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.IdGenerator;

public class BattlePokemon extends Base {

    /**
     * Key of this record, filled from IdGenerator.getId() in both constructors.
     */
    private String historyId;
    /**
     * Link to the BattleDetail row with the same battleDetailId; nothing here checks that such a
     * row exists.
     */
    private String battleDetailId;
    private String pokemonName;
    private String pokemonNickName;
    private String pokemonGender;
    /**
     * Stored as a string rather than a boolean, so the accepted values are whatever callers write.
     */
    private String pokemonShiny;
    private String pokemonHeldItem;
    private String pokemonAbility;
    private String pokemonNature;
    /**
     * Neither constructor sets this or pokemonLevel, so both read 0 until assigned.
     */
    private int pokemonDynamaxLevel;
    private String pokemonForm;
    /**
     * Moves and move types come in four numbered pairs, one per slot; each half has its own
     * setter, so nothing keeps a move and its type consistent.
     */
    private String pokemonMove1;
    private String pokemonMoveType1;
    private String pokemonMove2;
    private String pokemonMoveType2;
    private String pokemonMove3;
    private String pokemonMoveType3;
    private String pokemonMove4;
    private String pokemonMoveType4;
    private int pokemonLevel;

    /**
     * Sets no game-related defaults, only version 1 and the audit fields; every Pokémon field
     * starts null or 0.
     */
    public BattlePokemon(){
        super();
        this.setHistoryId(IdGenerator.getId());
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    /**
     * Only the battleDetailId assignment distinguishes this from the no-argument constructor.
     */
    public BattlePokemon(String battleDetailId){
        super();
        this.setHistoryId(IdGenerator.getId());
        this.setBattleDetailId(battleDetailId);
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        // The two timestamps come from separate DateUtil.getDateTime() calls and can differ
        // slightly.
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getBattleDetailId() {
        return battleDetailId;
    }

    public void setBattleDetailId(String battleDetailId) {
        this.battleDetailId = battleDetailId;
    }

    public String getPokemonName() {
        return pokemonName;
    }

    public void setPokemonName(String pokemonName) {
        this.pokemonName = pokemonName;
    }

    public String getPokemonNickName() {
        return pokemonNickName;
    }

    public void setPokemonNickName(String pokemonNickName) {
        this.pokemonNickName = pokemonNickName;
    }

    public String getPokemonGender() {
        return pokemonGender;
    }

    public void setPokemonGender(String pokemonGender) {
        this.pokemonGender = pokemonGender;
    }

    public String getPokemonShiny() {
        return pokemonShiny;
    }

    public void setPokemonShiny(String pokemonShiny) {
        this.pokemonShiny = pokemonShiny;
    }

    public String getPokemonHeldItem() {
        return pokemonHeldItem;
    }

    public void setPokemonHeldItem(String pokemonHeldItem) {
        this.pokemonHeldItem = pokemonHeldItem;
    }

    public String getPokemonAbility() {
        return pokemonAbility;
    }

    public void setPokemonAbility(String pokemonAbility) {
        this.pokemonAbility = pokemonAbility;
    }

    public String getPokemonNature() {
        return pokemonNature;
    }

    public void setPokemonNature(String pokemonNature) {
        this.pokemonNature = pokemonNature;
    }

    public int getPokemonDynamaxLevel() {
        return pokemonDynamaxLevel;
    }

    /**
     * Accepts any int, including negatives; no range is enforced here.
     */
    public void setPokemonDynamaxLevel(int pokemonDynamaxLevel) {
        this.pokemonDynamaxLevel = pokemonDynamaxLevel;
    }

    public String getPokemonForm() {
        return pokemonForm;
    }

    public void setPokemonForm(String pokemonForm) {
        this.pokemonForm = pokemonForm;
    }

    public String getPokemonMove1() {
        return pokemonMove1;
    }

    public void setPokemonMove1(String pokemonMove1) {
        this.pokemonMove1 = pokemonMove1;
    }

    public String getPokemonMoveType1() {
        return pokemonMoveType1;
    }

    public void setPokemonMoveType1(String pokemonMoveType1) {
        this.pokemonMoveType1 = pokemonMoveType1;
    }

    public String getPokemonMove2() {
        return pokemonMove2;
    }

    public void setPokemonMove2(String pokemonMove2) {
        this.pokemonMove2 = pokemonMove2;
    }

    public String getPokemonMoveType2() {
        return pokemonMoveType2;
    }

    public void setPokemonMoveType2(String pokemonMoveType2) {
        this.pokemonMoveType2 = pokemonMoveType2;
    }

    public String getPokemonMove3() {
        return pokemonMove3;
    }

    public void setPokemonMove3(String pokemonMove3) {
        this.pokemonMove3 = pokemonMove3;
    }

    public String getPokemonMoveType3() {
        return pokemonMoveType3;
    }

    public void setPokemonMoveType3(String pokemonMoveType3) {
        this.pokemonMoveType3 = pokemonMoveType3;
    }

    public String getPokemonMove4() {
        return pokemonMove4;
    }

    /**
     * Setting a fourth move does not require moves 1 to 3 to be filled.
     */
    public void setPokemonMove4(String pokemonMove4) {
        this.pokemonMove4 = pokemonMove4;
    }

    public String getPokemonMoveType4() {
        return pokemonMoveType4;
    }

    public void setPokemonMoveType4(String pokemonMoveType4) {
        this.pokemonMoveType4 = pokemonMoveType4;
    }

    public int getPokemonLevel() {
        return pokemonLevel;
    }

    /**
     * Accepts any int; the level is not checked against any range.
     */
    public void setPokemonLevel(int pokemonLevel) {
        this.pokemonLevel = pokemonLevel;
    }

}
