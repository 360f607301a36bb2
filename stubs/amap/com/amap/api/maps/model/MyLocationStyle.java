// Stand-in for the AMap map SDK's MyLocationStyle (the real SDK draws through native libraries): how the
// my-location dot is shown and, for the map's own locating, how often it locates.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Only shows the position once; the camera does not follow. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Locates once and moves the camera there. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Locates continuously and keeps the camera on the position. */
    public static final int LOCATION_TYPE_FOLLOW = 2;
    /** Locates continuously, keeps the camera on the position and the dot turned with the device. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private BitmapDescriptor myLocationIcon;
    private float strokeWidth = 1f;
    private int strokeColor;
    private int radiusFillColor;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle interval(long millis) {
        this.interval = millis;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public long getInterval() {
        return interval;
    }
}
