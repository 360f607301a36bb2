/*
 * Request carrying only the region code under the JSON key adcode. It is held as a string, so it
 * goes out exactly as given, with no numeric conversion.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class UpdateAdcodeParams extends BaseParams {
    @JSONField(name = "adcode")
    private String adcode;

    public UpdateAdcodeParams() {
    }

    public UpdateAdcodeParams(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
