/*
 * Request carrying a single int id under the JSON key id. The no-argument constructor leaves id 0
 * until setId is called.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class TakeZhuanXianOrderParams extends BaseParams {
    @JSONField(name = "id")
    private int id;

    public TakeZhuanXianOrderParams() {
    }

    public TakeZhuanXianOrderParams(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
