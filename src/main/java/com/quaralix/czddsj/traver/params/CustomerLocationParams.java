/*
 * Holds one id, written by fastjson under the key "id", for the request that fetches a customer's
 * location.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 乘客位置: the customer's id.
 */
public class CustomerLocationParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public CustomerLocationParams(BigDecimal id) {
        this.id = id;
    }
}
