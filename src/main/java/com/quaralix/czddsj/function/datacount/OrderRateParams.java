/*
 * Both period bounds are set once in the constructor and sent as Strings under JSON keys btime and
 * etime. The class exposes no setters, so a new instance is needed for another period.
 */
package com.quaralix.czddsj.function.datacount;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 接单率查询时间段：开始、结束时间戳（毫秒），空串表示不限
 */
public class OrderRateParams extends BaseParams {
    @JSONField(name = "btime")
    private String btime;
    @JSONField(name = "etime")
    private String etime;

    public OrderRateParams(String btime, String etime) {
        this.btime = btime;
        this.etime = etime;
    }

    public String getBtime() {
        return btime;
    }

    public String getEtime() {
        return etime;
    }
}
