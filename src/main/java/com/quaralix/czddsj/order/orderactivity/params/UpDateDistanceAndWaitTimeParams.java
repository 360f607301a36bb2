/*
 * Packs an order id with its live distance in kilometres and waiting minutes, sent under the keys
 * realDistance and waitTime, which differ from the distance and waitMinutes keys used by
 * CalOrderAmountParams.
 */
package com.quaralix.czddsj.order.orderactivity.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 上传实时里程和等待分钟：updateDistance
 */
public class UpDateDistanceAndWaitTimeParams extends BaseParams {
    @JSONField(name = "id")
    private long id;// 订单id
    @JSONField(name = "realDistance")
    private double realDistance;// 实际里程（千米）
    @JSONField(name = "waitTime")
    private int waitTime;// 等待分钟

    /**
     * The id comes first here, while CalOrderAmountParams takes distance first, so the two calls
     * cannot be swapped blindly.
     */
    public UpDateDistanceAndWaitTimeParams(long id, double realDistance, int waitTime) {
        this.id = id;
        this.realDistance = realDistance;
        this.waitTime = waitTime;
    }
}
