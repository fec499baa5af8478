package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattlePokemon;

/**
 * The tables are per season, so both methods must be given the same seasonOrder to reach the same
 * table.
 */
public interface IBattlePokemonDao {

    /**
     * 创建当前赛季对战宝可梦子表
     *
     * @param seasonOrder 赛季序号
     */
    void createTable(int seasonOrder);

    /**
     * 创建一条宝可梦对战履历
     *
     * @param battlePokemon 对战参赛宝可梦
     * @param seasonOrder 赛季序号
     * @return 创建是否成功
     */
    boolean createBattlePokemon(BattlePokemon battlePokemon, int seasonOrder);
}
