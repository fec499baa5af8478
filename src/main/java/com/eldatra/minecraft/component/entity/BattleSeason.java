/*
 * Describes a season with its order, theme, status and start and end times, plus audit fields from
 * Base. The no-argument constructor records "SYSTEM" as creator and updater, while the String
 * constructor records the given performer instead. Both generate a seasonId, set order 0 and
 * status "01", and leave the theme and both times null.
 */
package com.eldatra.minecraft.component.entity;

import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.IdGenerator;

public class BattleSeason extends Base {

    private String seasonId;
    private int seasonOrder;
    private String seasonTheme;
    private String seasonStatus;
    private String startTime;
    private String endTime;


    public BattleSeason(){
        super();
        this.setSeasonId(IdGenerator.getId());
        this.setSeasonOrder(0);
        // Every new season begins at status code "01" regardless of constructor.
        this.setSeasonStatus("01");
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    /**
     * performer goes into both createBy and updateBy; a null performer is stored as null.
     */
    public BattleSeason(String performer){
        super();
        this.setSeasonId(IdGenerator.getId());
        this.setSeasonOrder(0);
        this.setSeasonStatus("01");
        this.setVersion(1);
        this.setCreateBy(performer);
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy(performer);
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public int getSeasonOrder() {
        return seasonOrder;
    }

    public void setSeasonOrder(int seasonOrder) {
        this.seasonOrder = seasonOrder;
    }

    public String getSeasonTheme() {
        return seasonTheme;
    }

    public void setSeasonTheme(String seasonTheme) {
        this.seasonTheme = seasonTheme;
    }

    /**
     * Unlike BattleHeader, no start time is stamped at construction, so this returns null until
     * setStartTime runs.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getSeasonStatus() {
        return seasonStatus;
    }

    public void setSeasonStatus(String seasonStatus) {
        this.seasonStatus = seasonStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
