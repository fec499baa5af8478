/*
 * Stores one row per battle in the BattleHeader table, with its season order, status and start and
 * end times. createTable builds the table when needCreateTable allows, and createBattleHeader
 * inserts a BattleHeader through update.
 */
package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattleHeader;

public class BattleHeaderDao extends BaseDao implements IBattleHeaderDao {

    @Override
    public void createTable() {
        String tableName = "BattleHeader";
        // Guarded by needCreateTable, so the CREATE statement is issued only when that check
        // returns true.
        if(needCreateTable(tableName)) {
            String sql = "CREATE TABLE BattleHeader("
                    + "BattleId VARCHAR(24) PRIMARY KEY NOT NULL COMMENT '对战主表ID',"
                    + "SeasonOrder MEDIUMINT(8) NOT NULL COMMENT '赛季序号',"
                    + "BattleStatus VARCHAR(2) NOT NULL COMMENT '对战状态 -01正在对战 -02对战结束 -03对战异常',"
                    + "StartTime DATETIME NOT NULL COMMENT '对战开始时间',"
                    + "EndTime DATETIME NOT NULL COMMENT '对战结束时间',"
                    + "Remark VARCHAR(200) COMMENT '备注',"
                    + "Version INT NOT NULL COMMENT '版本',"
                    + "CreateOn DATETIME NOT NULL COMMENT '创建时间',"
                    + "CreateBy VARCHAR(20) NOT NULL COMMENT '创建人',"
                    + "UpdateOn DATETIME NOT NULL COMMENT '修改时间',"
                    + "UpdateBy VARCHAR(20) NOT NULL COMMENT '修改人',"
                    + "DeleteFlg VARCHAR(2) NOT NULL COMMENT '删除标志 -00未删除 -01已删除'"
                    + ")";
            // Empty array, because the DDL takes no bound parameters.
            Object[] obj = {};
            update(sql, obj);
        }
    }

    @Override
    public boolean createBattleHeader(BattleHeader b) {
        String sql = "INSERT INTO BattleHeader VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
        // These are positional values for an INSERT without a column list, so reordering them or
        // the table's columns would write data into the wrong fields.
        Object[] obj = {b.getBattleId(), b.getSeasonOrder(), b.getBattleStatus(), b.getStartTime(), b.getEndTime(), b.getRemark(), b.getVersion(), b.getCreateOn(), b.getCreateBy(), b.getUpdateOn(), b.getUpdateBy(), b.getDeleteFlg()};
        // Success means update reported more than zero affected rows.
        return update(sql, obj) > 0;
    }
}
