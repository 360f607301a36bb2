/*
 * Holds one id, written by fastjson under the key "id", for the request that marks a trip as
 * arrived.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 行程到达: the trip's id.
 */
public class ArriveTraverParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public ArriveTraverParams(BigDecimal id) {
        this.id = id;
    }
}
