package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattleHeader;

/**
 * Access to BattleHeader. createTable must have run before createBattleHeader inserts.
 */
public interface IBattleHeaderDao {

    /**
     * 创建对战主表
     */
    void createTable();

    /**
     * 创建一条对战履历
     *
     * @param battleHeader 对战履历
     * @return 创建是否成功
     */
    boolean createBattleHeader(BattleHeader battleHeader);
}
