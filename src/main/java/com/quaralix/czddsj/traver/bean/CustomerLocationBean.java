/*
 * Holds where a customer is, as a latitude, longitude and address decoded by fastjson from the
 * keys of the same names.
 */
package com.quaralix.czddsj.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * Where a customer is.
 */
public class CustomerLocationBean extends BaseBean {
    /**
     * Read together with longitude by TraverCustomerListFragment.setCustomerLocation to measure
     * the distance; a missing key leaves 0.
     */
    @JSONField(name = "latitude")
    private double latitude;
    @JSONField(name = "longitude")
    private double longitude;
    @JSONField(name = "address")
    private String address;

    public CustomerLocationBean() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
