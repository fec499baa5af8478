package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattleSeason;

import java.util.List;

/**
 * getBattleSeason may return null. Seasons returned by the getters carry a version already one
 * above the stored value, for use with updateSeason.
 */
public interface IBattleSeasonDao {

    /**
     * 创建赛季表
     */
    void createTable();

    /**
     * 更新赛季
     *
     * @param battleSeason 赛季
     * @return 更新是否成功
     */
    boolean updateSeason(BattleSeason battleSeason);

    /**
     * 获取当前正在进行的赛季
     *
     * @return 赛季
     */
    BattleSeason getBattleSeason();

    /**
     * 获取过期的赛季
     *
     * @return 过期赛季列表
     */
    List<BattleSeason> getOutmodedSeason();

    /**
     * 创建一条新赛季
     *
     * @param battleSeason 赛季
     * @return 创建是否成功
     */
    boolean createSeason(BattleSeason battleSeason);
}
