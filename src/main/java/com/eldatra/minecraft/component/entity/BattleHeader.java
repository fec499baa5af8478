/*
 * Represents one battle, keyed by a generated battleId and tagged with the season order it belongs
 * to. Construction stamps the start time and the audit fields at once. endTime stays null until
 * setEndTime is called, so a null end time means no end has been recorded for the battle.
 */
package com.eldatra.minecraft.component.entity;

import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.IdGenerator;

public class BattleHeader extends Base {

    private String battleId;
    private int seasonOrder;
    private String battleStatus;
    private String startTime;
    private String endTime;

    /**
     * Uses season order 0 when no season is given; the second constructor differs only in taking
     * that order as an argument.
     */
    public BattleHeader(){
        super();
        this.setBattleId(IdGenerator.getId());
        this.setSeasonOrder(0);
        // New battles start with status code "01" whichever constructor runs.
        this.setBattleStatus("01");
        this.setStartTime(DateUtil.getDateTime());
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    public BattleHeader(int seasonOrder){
        super();
        this.setBattleId(IdGenerator.getId());
        this.setSeasonOrder(seasonOrder);
        this.setBattleStatus("01");
        this.setStartTime(DateUtil.getDateTime());
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }


    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public int getSeasonOrder() {
        return seasonOrder;
    }

    public void setSeasonOrder(int seasonOrder) {
        this.seasonOrder = seasonOrder;
    }

    public String getBattleStatus() {
        return battleStatus;
    }

    public void setBattleStatus(String battleStatus) {
        this.battleStatus = battleStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Nothing checks that endTime comes after startTime; both are plain strings.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
