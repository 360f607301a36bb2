/*
 * Holds one id, written by fastjson under the key "id", for the request that marks a special line
 * as arrived.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 专线到达: the line's id.
 */
public class ArriveZhuanXianParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public ArriveZhuanXianParams(BigDecimal id) {
        this.id = id;
    }
}
