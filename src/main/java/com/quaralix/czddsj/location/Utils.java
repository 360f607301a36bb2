/*
 * Starts the background location service and builds the broadcast that stops it, both through the
 * MyApp instance.
 */
package com.quaralix.czddsj.location;

import android.content.Intent;

import com.quaralix.app.utils.MyApp;

/**
 * 后台定位服务的启动与关闭
 */
public class Utils {

    public static final String ACTION_CLOSE_LOCATION = "com.quaralix.czddsj.CLOSE_LOCATION_SERVICE";

    public static void startLocationService() {
        MyApp.getInstance().startService(new Intent(MyApp.getInstance(), LocationService.class));
    }

    public static Intent getCloseBrodecastIntent() {
        Intent intent = new Intent(ACTION_CLOSE_LOCATION);
        // The package restriction means only this app's receivers, such as the one in
        // LocationService, get the close broadcast.
        intent.setPackage(MyApp.getInstance().getPackageName());
        return intent;
    }
}
