/*
 * Request parameters for an amount lookup: a start-city adcode and a distance, serialised by
 * fastjson.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

import java.math.BigDecimal;

public class TraverAmountParams extends BaseParams {
    /**
     * On the wire this field is named "cityCode", not startCityAdcode, so the JSON key and the
     * Java name differ.
     */
    @JSONField(name="cityCode")
    private String startCityAdcode;
    @JSONField(name="distance")
    private BigDecimal distance;

    public TraverAmountParams() {
    }

    /**
     * Either argument may be null; nothing is checked here.
     */
    public TraverAmountParams(String startCityAdcode, BigDecimal distance) {

        this.startCityAdcode = startCityAdcode;
        this.distance = distance;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "TraverAmountParams{" +
                "startCityAdcode='" + startCityAdcode + '\'' +
                ", distance=" + distance +
                '}';
    }
}
