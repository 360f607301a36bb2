/*
 * Holds one location report for sending to the server: latitude and longitude as doubles,
 * accuracy, speed and orientation as floats, an int type and a timestamp kept as text. Each
 * JSONField annotation maps a field to a fastjson key of the same name. The public no-argument
 * constructor, getters and setters let fastjson build and read the object. Any field the caller
 * never sets keeps its Java default, which is 0 for the numbers and null for the timestamp.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class UpdateLocationParams extends BaseParams {
    @JSONField(name = "latitude")
    private double latitude;
    @JSONField(name = "longitude")
    private double longitude;
    @JSONField(name = "accuracy")
    private float accuracy;
    @JSONField(name = "speed")
    private float speed;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "orientation")
    private float orientation;
    /**
     * Kept as a String, so it carries whatever format the caller supplies; nothing here parses or
     * checks it.
     */
    @JSONField(name = "timestamp")
    private String timestamp;

    public UpdateLocationParams() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getOrientation() {
        return orientation;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
