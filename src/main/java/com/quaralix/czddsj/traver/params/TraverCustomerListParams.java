/*
 * Holds one id, written by fastjson under the key "id", for the request that lists a trip's
 * customers.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 乘客列表: the trip's id.
 */
public class TraverCustomerListParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public TraverCustomerListParams(BigDecimal id) {
        this.id = id;
    }
}
