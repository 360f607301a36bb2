/*
 * Holds an online-status reply as two strings, a time value and a type, parsed by fastjson; it is
 * the result bean of IsOnLineRequest, OnLineRequest and DjOnLineTimeRequest.
 */
package com.quaralix.czddsj.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

public class OnLineTimeBean extends BaseBean {
    /**
     * The JSON key is serviceTime, not onLineTime: renaming the field leaves parsing intact, but
     * changing the annotation breaks it.
     */
    @JSONField(name = "serviceTime")
    private String onLineTime;
    @JSONField(name = "type")
    private String type;

    public OnLineTimeBean() {
    }

    public OnLineTimeBean(String onLineTime, String type) {
        this.onLineTime = onLineTime;
        this.type = type;
    }

    public String getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OnLineTimeBean{" +
                "onLineTime='" + onLineTime + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
