/*
 * Holds the trip id and the chosen customer's id, written by fastjson under the keys "id" and
 * "customerId", for the request that picks a customer for a trip.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 选择乘客: the trip's id and the chosen customer's id.
 */
public class PeerParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;
    @JSONField(name = "customerId")
    private BigDecimal customerId;

    public PeerParams(BigDecimal id, BigDecimal customerId) {
        this.id = id;
        this.customerId = customerId;
    }
}
