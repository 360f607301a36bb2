/*
 * Holds one id, written by fastjson under the key "id", for the request that cancels a trip.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 取消行程: the trip's id.
 */
public class CancelTraverParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public CancelTraverParams(BigDecimal id) {
        this.id = id;
    }
}
