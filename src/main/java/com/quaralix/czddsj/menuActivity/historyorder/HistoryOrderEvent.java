/*
 * Event that carries a new order type filter for one service type. HistoryOrderFragment receives
 * it on the main thread and compares serviceType with its own numerically. On a match it copies
 * type into its request params and refreshes.
 */
package com.quaralix.czddsj.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

public class HistoryOrderEvent extends BaseBean {

    /**
     * Replaces the type held in the fragment's params, which starts as the fragment's timeType.
     */
    @JSONField(name = "type")
    private BigDecimal type;
    @JSONField(name = "serviceType")
    private BigDecimal serviceType;

    public HistoryOrderEvent() {
    }

    public HistoryOrderEvent(BigDecimal type, BigDecimal serviceType) {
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
        return "HistoryOrderEvent{" +
                "type=" + type +
                ", serviceType=" + serviceType +
                '}';
    }
}
