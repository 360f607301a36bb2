/*
 * Paged request parameters for a list query. Type, record type and start and end city codes are
 * added to the paging fields inherited from BasePageParams and serialised by fastjson.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BasePageParams;

import java.math.BigDecimal;

public class TraverParams extends BasePageParams {
    /**
     * "sCityCode":,//出发城市code
     * "eCityCode": //目的城市code
     **/
    @JSONField(name="type")
    private BigDecimal type;
    @JSONField(name="recordType")
    private BigDecimal recordType;
    @JSONField(name="sCityCode")
    private String startCity;
    @JSONField(name="eCityCode")
    private String endCity;

    public TraverParams() {
    }

    /**
     * pageRow and currentPage are handed to BasePageParams; the other four arguments fill this
     * class's fields in order, with startCity sent as sCityCode and endCity as eCityCode.
     */
    public TraverParams(int pageRow, int currentPage, BigDecimal type, BigDecimal recordType, String startCity, String endCity) {
        super(pageRow, currentPage);
        this.type = type;
        this.recordType = recordType;
        this.startCity = startCity;
        this.endCity = endCity;
    }

    /**
     * type and recordType are BigDecimal, so they serialise as JSON numbers; a null value is left
     * to fastjson's own handling.
     */
    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }
}
