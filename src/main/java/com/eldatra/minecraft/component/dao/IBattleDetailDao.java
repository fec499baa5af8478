package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattleDetail;

/**
 * Access to BattleDetail. createTable must have run before createBattleDetail inserts.
 */
public interface IBattleDetailDao {

    /**
     * 创建对战子表
     */
    void createTable();

    /**
     * 创建一条对战履历
     *
     * @param battleDetail 参赛者履历
     * @return 创建是否成功
     */
    boolean createBattleDetail(BattleDetail battleDetail);
}
