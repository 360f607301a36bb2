/*
 * Holds one position reading: longitude, latitude, speed, heading, fix type and accuracy. There
 * are no setters or constructor here, so a plain new instance returns zero from every getter.
 */
package com.quaralix.czddsj.http;

/**
 * 司机当前位置：经纬度、速度、方向、定位类型和精度。
 */
public class LocationInfo {

    private double longitude;
    private double latitude;
    private float speed;
    private float orientation;
    private int type;
    private float accuracy;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getOrientation() {
        return orientation;
    }

    public int getType() {
        return type;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
