package com.quaralix.czddsj.bean;

import com.amap.api.location.AMapLocation;

/**
 * A location fix posted on the EventBus (sticky) by the main screen; code 100 marks a fresh fix.
 */
public class AMapLocationBean {
    private int code;
    private AMapLocation aMapLocation;

    public AMapLocationBean(int code, AMapLocation aMapLocation) {
        this.code = code;
        this.aMapLocation = aMapLocation;
    }

    public int getCode() {
        return code;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    @Override
    public String toString() {
        return "AMapLocationBean{code=" + code + ", aMapLocation=" + aMapLocation + '}';
    }
}
