/*
 * Carries one switch value under the JSON key allow. It is set in the constructor and can be
 * replaced through setAllow.
 */
package com.quaralix.czddsj.function.setting;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 顺风车/专线接单开关："1" 开，"0" 关
 */
public class AllowParams extends BaseParams {
    @JSONField(name = "allow")
    private String allow;

    public AllowParams(String allow) {
        this.allow = allow;
    }

    public String getAllow() {
        return allow;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }
}
