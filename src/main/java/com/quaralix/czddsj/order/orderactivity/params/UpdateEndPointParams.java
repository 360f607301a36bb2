/*
 * Carries an order id with the new end point's latitude, longitude and name plus a distance in
 * kilometres, serialized under the keys id, lat, lon, title and distance.
 */
package com.quaralix.czddsj.order.orderactivity.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 更新终点：updateEndPoint
 */
public class UpdateEndPointParams extends BaseParams {
    @JSONField(name = "id")
    private long id;// 订单id
    @JSONField(name = "lat")
    private double lat;// 终点纬度
    @JSONField(name = "lon")
    private double lon;// 终点经度
    @JSONField(name = "title")
    private String title;// 终点名称
    @JSONField(name = "distance")
    private double distance;// 里程（千米）

    /**
     * Latitude precedes longitude, and both are double, so passing them in the wrong order still
     * compiles but places the end point elsewhere.
     */
    public UpdateEndPointParams(long id, double lat, double lon, String title, double distance) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.distance = distance;
    }
}
