/*
 * Runs background location as a sticky service. Each start command makes sure the shared
 * LocationTracker is running, and a broadcast with ACTION_CLOSE_LOCATION makes the service stop
 * itself.
 */
package com.quaralix.czddsj.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.quaralix.czddsj.listener.LocationTracker;

/**
 * 后台定位服务：保持 LocationTracker 定位，收到 Utils.getCloseBrodecastIntent() 的广播后停止
 */
public class LocationService extends Service {

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver lives from onCreate to onDestroy, which matches the unregister there.
        registerReceiver(closeReceiver, new IntentFilter(Utils.ACTION_CLOSE_LOCATION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This is called on every start, so it depends on LocationTracker.start ignoring calls
        // while already running.
        LocationTracker.getInstance(this).start();
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which is fine because it is not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
