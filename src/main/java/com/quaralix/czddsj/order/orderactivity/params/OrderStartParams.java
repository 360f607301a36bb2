/*
 * Holds only an order id, serialized under the JSON key id, for the request that starts pricing an
 * order.
 */
package com.quaralix.czddsj.order.orderactivity.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 订单开始计价：orderStart
 */
public class OrderStartParams extends BaseParams {
    @JSONField(name = "id")
    private long id;// 订单id

    public OrderStartParams(long id) {
        this.id = id;
    }
}
