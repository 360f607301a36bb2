/*
 * Carries a distance in kilometres, an order id and waiting minutes, serialized by fastjson under
 * the keys distance, id and waitMinutes, for the request that computes an order's total amount.
 */
package com.quaralix.czddsj.order.orderactivity.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 计算订单费用：totalAmount
 */
public class CalOrderAmountParams extends BaseParams {
    @JSONField(name = "distance")
    private double distance;// 里程（千米）
    @JSONField(name = "id")
    private long id;// 订单id
    @JSONField(name = "waitMinutes")
    private int waitMinutes;// 等待分钟

    /**
     * Distance comes first here, unlike UpDateDistanceAndWaitTimeParams, which takes the id first.
     */
    public CalOrderAmountParams(double distance, long id, int waitMinutes) {
        this.distance = distance;
        this.id = id;
        this.waitMinutes = waitMinutes;
    }
}
