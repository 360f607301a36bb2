/*
 * Holds one id, written by fastjson under the key "id", for the 专线拼客 request.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

/**
 * 专线拼客: the line's id.
 */
public class ZhuanXianPeerParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public ZhuanXianPeerParams(BigDecimal id) {
        this.id = id;
    }
}
