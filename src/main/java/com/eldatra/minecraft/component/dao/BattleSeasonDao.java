/*
 * Manages seasons in the BattleSeason table: creating the table and rows, finding the current
 * season and the ones whose end time has passed, and writing changes back. Reads compare StartTime
 * and EndTime against DateUtil.getDateTime() and accept only status '01' with DeleteFlg '00'.
 * Every bean they return carries a Version one above the stored value, so passing it to
 * updateSeason stores the incremented version.
 */
package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattleSeason;
import com.eldatra.minecraft.component.utils.DateUtil;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class BattleSeasonDao extends BaseDao implements IBattleSeasonDao {

    @Override
    public void createTable() {
        String tableName = "BattleSeason";
        // The table is built only when needCreateTable returns true. SeasonOrder is AUTO_INCREMENT
        // UNIQUE, so the database numbers seasons and createSeason leaves that column out.
        if(needCreateTable(tableName)) {
            String sql = "CREATE TABLE BattleSeason("
                    + "SeasonId VARCHAR(24) PRIMARY KEY NOT NULL COMMENT '赛季ID',"
                    + "SeasonOrder MEDIUMINT(8) AUTO_INCREMENT UNIQUE COMMENT '赛季序号',"
                    + "SeasonTheme VARCHAR(12) COMMENT '赛季主题',"
                    + "SeasonStatus VARCHAR(2) NOT NULL COMMENT '赛季状态 -01正在进行中 -02已经结束 -03异常结束',"
                    + "StartTime DATETIME NOT NULL COMMENT '赛季开始时间',"
                    + "EndTime DATETIME NOT NULL COMMENT '赛季结束时间',"
                    + "Remark VARCHAR(200) COMMENT '备注',"
                    + "Version INT NOT NULL COMMENT '版本',"
                    + "CreateOn DATETIME NOT NULL COMMENT '创建时间',"
                    + "CreateBy VARCHAR(20) NOT NULL COMMENT '创建人',"
                    + "UpdateOn DATETIME NOT NULL COMMENT '修改时间',"
                    + "UpdateBy VARCHAR(20) NOT NULL COMMENT '修改人',"
                    + "DeleteFlg VARCHAR(2) NOT NULL COMMENT '删除标志 -00未删除 -01已删除'"
                    + ")"
                    ;
            Object[] obj = {};
            update(sql, obj);
        }
    }

    @Override
    public boolean updateSeason(BattleSeason battleSeason) {
        // Matches on SeasonId alone and leaves SeasonOrder, CreateOn and CreateBy untouched.
        // Version is written as the bean carries it: stored 4 is read back as 5, and 5 is written.
        String sql = "UPDATE BattleSeason SET SeasonTheme = ?, SeasonStatus = ?, StartTime = ?, EndTime = ?, Remark = ?, Version = ?, UpdateOn = ?, UpdateBy = ?, DeleteFlg = ? WHERE SeasonId = ?";
        Object[] obj = {battleSeason.getSeasonTheme(), battleSeason.getSeasonStatus(), battleSeason.getStartTime(),  battleSeason.getEndTime(), battleSeason.getRemark(), battleSeason.getVersion(), battleSeason.getUpdateOn(), battleSeason.getUpdateBy(), battleSeason.getDeleteFlg(), battleSeason.getSeasonId()};
        return update(sql, obj) > 0;
    }

    @Override
    public BattleSeason getBattleSeason() {
        BattleSeason bs = null;
        // Both time bounds are strict, so a season that starts or ends exactly now is not current.
        // If several seasons qualify, the lowest SeasonOrder wins, and LIMIT 1 means the loop
        // below fills bs at most once.
        String sql = "SELECT SeasonId, SeasonOrder, SeasonTheme, SeasonStatus, StartTime, EndTime, Remark, `Version`, CreateOn, CreateBy, UpdateOn, UpdateBy, DeleteFlg FROM BattleSeason WHERE StartTime < ? AND EndTime > ? AND SeasonStatus = '01' AND DeleteFlg = '00' ORDER BY SeasonOrder LIMIT 1";
        // The same current time fills both placeholders, once for the StartTime comparison and
        // once for EndTime.
        Object[] obj = {DateUtil.getDateTime(), DateUtil.getDateTime()};
        ResultSet rs = null;
        try {
            rs = select(sql, obj);
            while(rs.next()) {
                bs = new BattleSeason();
                bs.setSeasonId(rs.getString("SeasonId"));
                bs.setSeasonOrder(rs.getInt("SeasonOrder"));
                bs.setSeasonTheme(rs.getString("SeasonTheme"));
                bs.setSeasonStatus(rs.getString("SeasonStatus"));
                bs.setStartTime(rs.getString("StartTime"));
                bs.setEndTime(rs.getString("EndTime"));
                bs.setRemark(rs.getString("Remark"));
                // Stored version plus one, prepared for the next updateSeason; for example, stored
                // 2 becomes 3.
                bs.setVersion(rs.getInt("Version") + 1);
                bs.setCreateOn(rs.getString("CreateOn"));
                bs.setCreateBy(rs.getString("CreateBy"));
                bs.setUpdateOn(rs.getString("UpdateOn"));
                bs.setUpdateBy(rs.getString("UpdateBy"));
                bs.setDeleteFlg(rs.getString("DeleteFlg"));
            }
        } catch (Exception e) {
            // Any failure is only printed and bs stays null, so callers get null both when no
            // season is current and when the query fails.
            e.printStackTrace();
        } finally {
            // Runs whether or not select succeeded, including when rs is still null.
            close(rs);
        }

        return bs;
    }

    @Override
    public List<BattleSeason> getOutmodedSeason() {
        List<BattleSeason> bs = null;
        // EndTime <= now is the complement of the strict EndTime > now bound in getBattleSeason,
        // so a season whose end equals now counts as outdated rather than current.
        String sql = "SELECT SeasonId, SeasonOrder, SeasonTheme, SeasonStatus, StartTime, EndTime, Remark, `Version`, CreateOn, CreateBy, UpdateOn, UpdateBy, DeleteFlg FROM BattleSeason WHERE EndTime <= ? AND SeasonStatus = '01' AND DeleteFlg = '00'";
        Object[] obj = {DateUtil.getDateTime()};
        ResultSet rs = null;
        try {
            rs = select(sql, obj);
            // The list is created only after select returns. A failure inside select leaves bs
            // null, an empty result gives an empty list, and a failure while reading rows keeps
            // the rows already added.
            bs = new ArrayList<>();
            while(rs.next()) {
                BattleSeason b = new BattleSeason();
                b.setSeasonId(rs.getString("SeasonId"));
                b.setSeasonOrder(rs.getInt("SeasonOrder"));
                b.setSeasonTheme(rs.getString("SeasonTheme"));
                b.setSeasonStatus(rs.getString("SeasonStatus"));
                b.setStartTime(rs.getString("StartTime"));
                b.setEndTime(rs.getString("EndTime"));
                b.setRemark(rs.getString("Remark"));
                // Same version increment as in getBattleSeason, so each outdated season can be
                // passed straight to updateSeason.
                b.setVersion(rs.getInt("Version") + 1);
                b.setCreateOn(rs.getString("CreateOn"));
                b.setCreateBy(rs.getString("CreateBy"));
                b.setUpdateOn(rs.getString("UpdateOn"));
                b.setUpdateBy(rs.getString("UpdateBy"));
                b.setDeleteFlg(rs.getString("DeleteFlg"));
                bs.add(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(rs);
        }

        return bs;
    }

    @Override
    public boolean createSeason(BattleSeason b) {
        // SeasonOrder is left out of the column list so that AUTO_INCREMENT assigns it, and the
        // twelve values follow the named columns rather than the table order.
        String sql = "INSERT INTO BattleSeason(SeasonId, SeasonTheme, SeasonStatus, StartTime, EndTime, Remark, Version, CreateOn, CreateBy, UpdateOn, UpdateBy, DeleteFlg) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] obj = {b.getSeasonId(), b.getSeasonTheme(), b.getSeasonStatus(),  b.getStartTime(),  b.getEndTime(), b.getRemark(), b.getVersion(), b.getCreateOn(), b.getCreateBy(), b.getUpdateOn(), b.getUpdateBy(), b.getDeleteFlg()};
        return update(sql, obj) > 0;
    }
}
