/*
 * Request that carries one order id under the key orderId, as a long matching OrderBean.getId.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class TakeOrderParams extends BaseParams {
    @JSONField(name = "orderId")
    private long orderId;

    /**
     * With no argument, orderId stays 0 until setOrderId is called.
     */
    public TakeOrderParams() {
    }

    public TakeOrderParams(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
