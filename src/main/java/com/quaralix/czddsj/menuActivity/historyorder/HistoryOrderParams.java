/*
 * Request parameters for the order history list, serialized by fastjson under the keys type and
 * serviceType. HistoryOrderFragment creates one with its timeType as type and its own serviceType,
 * then replaces type when a matching HistoryOrderEvent arrives.
 */
package com.quaralix.czddsj.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

import java.math.BigDecimal;

public class HistoryOrderParams extends BaseParams {

    @JSONField(name = "type")
    private BigDecimal type;
    @JSONField(name = "serviceType")
    private BigDecimal serviceType;

    public HistoryOrderParams() {
    }

    public HistoryOrderParams(BigDecimal type, BigDecimal serviceType) {
        this.type = type;
        this.serviceType = serviceType;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getServiceType() {
        return serviceType;
    }

    public void setServiceType(BigDecimal serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return "HistoryOrderParams{" +
                "type=" + type +
                ", serviceType=" + serviceType +
                '}';
    }
}
