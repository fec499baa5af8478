/*
 * Persists per-participant battle results in the BattleDetail table. createTable issues the DDL
 * when needCreateTable approves, and createBattleDetail inserts one row per BattleDetail through
 * the inherited update helper.
 */
package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattleDetail;

public class BattleDetailDao extends BaseDao implements IBattleDetailDao {

    @Override
    public void createTable() {
        String tableName = "BattleDetail";
        // The DDL runs only when needCreateTable returns true for this name, so a call that gets
        // false does nothing.
        if(needCreateTable(tableName)) {
            String sql = "CREATE TABLE BattleDetail("
                    + "BattleDetailId VARCHAR(24) PRIMARY KEY NOT NULL COMMENT '对战子表ID',"
                    + "BattleId VARCHAR(24) NOT NULL COMMENT '对战主表ID',"
                    + "PlayerName VARCHAR(20) NOT NULL COMMENT '参赛者名称',"
                    + "BattleResult VARCHAR(2) NOT NULL COMMENT '比赛结果 -01胜利 -02失败 -03逃跑 -04平局',"
                    + "Points INT  NOT NULL COMMENT '积分变动量',"
                    + "Remark VARCHAR(200) COMMENT '备注',"
                    + "Version INT NOT NULL COMMENT '版本',"
                    + "CreateOn DATETIME NOT NULL COMMENT '创建时间',"
                    + "CreateBy VARCHAR(20) NOT NULL COMMENT '创建人',"
                    + "UpdateOn DATETIME NOT NULL COMMENT '修改时间',"
                    + "UpdateBy VARCHAR(20) NOT NULL COMMENT '修改人',"
                    + "DeleteFlg VARCHAR(2) NOT NULL COMMENT '删除标志 -00未删除 -01已删除'"
                    + ")"
                    ;
            // The statement has no placeholders, so an empty parameter array is passed.
            Object[] obj = {};
            update(sql, obj);
        }
    }

    @Override
    public boolean createBattleDetail(BattleDetail b) {
        String sql = "INSERT INTO BattleDetail VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
        // The INSERT names no columns, so these twelve values must follow the CREATE TABLE column
        // order exactly.
        Object[] obj = {b.getBattleDetailId(), b.getBattleId(), b.getPlayerName(), b.getBattleResult(), b.getPoints(), b.getRemark(), b.getVersion(), b.getCreateOn(), b.getCreateBy(), b.getUpdateOn(), b.getUpdateBy(), b.getDeleteFlg()};
        // True when update reports at least one affected row.
        return update(sql, obj) > 0;
    }
}
