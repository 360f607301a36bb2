/*
 * Keeps one process-wide AMap location client that takes a fix every 10 seconds with address
 * lookup. Each good fix is rebroadcast inside the app as an Intent. start begins location and also
 * starts an OrientationSensor, which posts heading events on its own. destroy stops both and
 * clears the singleton, so the next getInstance builds a fresh tracker.
 */
package com.quaralix.czddsj.listener;

import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 持续定位：每次定位成功广播 "location_in_background"（extra "aMapLocation"），并跟踪手机朝向
 */
public class LocationTracker implements AMapLocationListener {

    public static final String ACTION_LOCATION = "location_in_background";

    private static LocationTracker instance;

    private Context context;
    private AMapLocationClient locationClient;
    private OrientationSensor orientationSensor;

    private LocationTracker(Context context) {
        // The application context is kept so that the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
        return instance;
    }

    public void start() {
        // While running, repeated calls do nothing, such as the one on every LocationService start
        // command.
        if (locationClient != null) return;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        // The interval is in milliseconds, so 10000 gives one fix every 10 s.
        option.setInterval(10000);
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        orientationSensor = new OrientationSensor(context);
        orientationSensor.start();
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
        if (orientationSensor != null) {
            orientationSensor.stop();
            orientationSensor = null;
        }
        // This locks the class, the same monitor that the static synchronized getInstance uses.
        synchronized (LocationTracker.class) {
            instance = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 marks a valid fix. Failed fixes are dropped without any broadcast.
        if (location != null && location.getErrorCode() == 0) {
            Intent intent = new Intent(ACTION_LOCATION);
            intent.putExtra("aMapLocation", location);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
