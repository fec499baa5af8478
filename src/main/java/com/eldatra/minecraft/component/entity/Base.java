/*
 * Holds the audit columns as plain private fields, each with a getter and setter and no other
 * logic, so any class extending it carries them.
 */
package com.eldatra.minecraft.component.entity;

/**
 * Audit fields shared by every table: remark, version, who and when created and updated, and the
 * delete flag (00 not deleted, 01 deleted).
 */
public class Base {

    private String remark;
    /**
     * An int, so it reads 0 until set.
     */
    private int version;
    /**
     * Times are held as strings, not date types; the format is whatever the setter is given.
     */
    private String createOn;
    private String createBy;
    private String updateOn;
    private String updateBy;
    /**
     * Null until set; nothing here fills in the 00 value.
     */
    private String deleteFlg;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(String updateOn) {
        this.updateOn = updateOn;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getDeleteFlg() {
        return deleteFlg;
    }

    public void setDeleteFlg(String deleteFlg) {
        this.deleteFlg = deleteFlg;
    }
}
