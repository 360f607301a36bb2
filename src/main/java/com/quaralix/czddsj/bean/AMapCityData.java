/*
 * Wraps a list of AMapCityBean entries in one Serializable object. With the no-argument
 * constructor the list stays null.
 */
package com.quaralix.czddsj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 高德地图城市
 */

public class AMapCityData implements Serializable {

    private List<AMapCityBean> cityBeanList;

    public AMapCityData() {
    }

    /**
     * Keeps the given list by reference, so later changes to that list show through the getter.
     */
    public AMapCityData(List<AMapCityBean> cityBeanList) {
        this.cityBeanList = cityBeanList;
    }

    public List<AMapCityBean> getCityBeanList() {
        return cityBeanList;
    }

    public void setCityBeanList(List<AMapCityBean> cityBeanList) {
        this.cityBeanList = cityBeanList;
    }

}
