/*
 * Holds the result of an app version check, mapped by fastjson through the JSONField names force,
 * crc and hvalue.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * 版本更新参数.
 */

public class CheckAppBean extends BaseBean{

    // 强制更新
    public static final int UPDATE_FORCE = 0;

    /**
     * A force of 0 equals UPDATE_FORCE. A bean built with the no-argument constructor therefore
     * reads as a forced update until force is set.
     */
    @JSONField(name = "force")
    private int force;    //  0:强制更新

    /**
     * A long, so it defaults to 0 when not set.
     */
    @JSONField(name="crc")
    private long crc;

    @JSONField(name="hvalue")
    private String hvalue;

    public CheckAppBean() {
    }

    public CheckAppBean(int force, long crc, String hvalue) {
        this.force = force;
        this.crc = crc;
        this.hvalue = hvalue;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getHvalue() {
        return hvalue;
    }

    public void setHvalue(String hvalue) {
        this.hvalue = hvalue;
    }

    @Override
    public String toString() {
        // Prints crc inside quotes even though it is a long, e.g. crc='123'.
        return "CheckAppBean{" +
                "force=" + force +
                ", crc='" + crc + '\'' +
                ", hvalue='" + hvalue + '\'' +
                '}';
    }
}
