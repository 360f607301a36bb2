/*
 * Carries an order id and an order status, written by fastjson under the keys "id" and
 * "orderStatus". Build it empty and fill both fields with setters, or pass both to the
 * two-argument constructor.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

import java.math.BigDecimal;

public class StartTraverParams extends BaseParams {
    @JSONField(name="id")
    private BigDecimal id;// 订单id
    @JSONField(name="orderStatus")
    private BigDecimal orderStatus;// 订单状态

    public StartTraverParams() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(BigDecimal orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public String toString() {
        // Prints "StartTraverParams" with no separator before orderStatus, so log lines read like
        // "id=5orderStatus=2".
        return "StartTraverParams{" +
                "id=" + id +
                "orderStatus=" + orderStatus +
                '}';
    }

    /**
     * Sets both fields at once. Neither argument is checked, so either may be null.
     */
    public StartTraverParams(BigDecimal id, BigDecimal orderStatus) {

        this.id = id;
        this.orderStatus = orderStatus;
    }
}
