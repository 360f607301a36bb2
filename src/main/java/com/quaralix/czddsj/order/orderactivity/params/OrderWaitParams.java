/*
 * Holds only an order id, serialized under the JSON key id, for the request that puts an order
 * into waiting.
 */
package com.quaralix.czddsj.order.orderactivity.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 订单等待：orderWait
 */
public class OrderWaitParams extends BaseParams {
    @JSONField(name = "id")
    private long id;// 订单id

    public OrderWaitParams(long id) {
        this.id = id;
    }
}
