/*
 * Holds one participant's row within a battle: player name, result and points, plus audit fields
 * set on the inherited Base. Both constructors fill the same defaults; the second also stores the
 * battle ID the row belongs to, which is the row's only link to its BattleHeader.
 */
package com.eldatra.minecraft.component.entity;

import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.IdGenerator;

public class BattleDetail extends Base{

    private String battleDetailId;
    private String battleId;
    private String playerName;
    private String battleResult;
    private int points;

    /**
     * Leaves battleId, playerName and battleResult null, so a caller must set battleId before the
     * row can be tied to a battle.
     */
    public BattleDetail(){
        super();
        this.setBattleDetailId(IdGenerator.getId());
        this.setPoints(0);
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        // createOn and updateOn each call DateUtil.getDateTime() separately, so the two stamps can
        // differ if the clock moves between the calls.
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    public BattleDetail(String battleId){
        super();
        this.setBattleDetailId(IdGenerator.getId());
        this.setBattleId(battleId);
        this.setPoints(0);
        this.setVersion(1);
        this.setCreateBy("SYSTEM");
        this.setCreateOn(DateUtil.getDateTime());
        this.setUpdateBy("SYSTEM");
        this.setUpdateOn(DateUtil.getDateTime());
        this.setDeleteFlg("00");
    }

    public String getBattleDetailId() {
        return battleDetailId;
    }

    public void setBattleDetailId(String battleDetailId) {
        this.battleDetailId = battleDetailId;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getBattleResult() {
        return battleResult;
    }

    public void setBattleResult(String battleResult) {
        this.battleResult = battleResult;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }


}
