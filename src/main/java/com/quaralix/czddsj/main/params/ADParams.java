/*
 * Request body for an advertisement lookup: a region code and an integer type, under the keys
 * adcode and type.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class ADParams extends BaseParams {
    @JSONField(name = "adcode")
    private String adcode;
    @JSONField(name = "type")
    private int type;

    public ADParams() {
    }

    /**
     * The no-argument constructor leaves adcode null and type 0, and setters are then needed.
     */
    public ADParams(String adcode, int type) {
        this.adcode = adcode;
        this.type = type;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
