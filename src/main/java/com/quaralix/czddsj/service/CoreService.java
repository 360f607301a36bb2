/*
 * Foreground service that keeps two other services running. Once started, it checks every second
 * and starts the JPush PushService or MyPushService whenever BaseActivity.isServiceWorked reports
 * that one is not running. MyPushService runs the mirror check for this service, so each restarts
 * the other. START_STICKY asks the system to recreate this service after it is killed.
 */
package com.quaralix.czddsj.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.service.PushService;

import com.quaralix.czddsj.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CoreService extends BaseService {

    @Override
    public void onCreate() {
        super.onCreate();
        sendForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("BAIDUMAPFORTEST", "onStartCommand:CoreService");
        // onStartCommand runs on every start request; the NEW-state check starts the polling
        // thread only once per service instance, since a second Thread.start would throw.
        if (keepAliveThread.getState() == Thread.State.NEW) {
            keepAliveThread.start();
        }
        return START_STICKY;
    }

    /**
     * 死了就拉活要起来的服务
     */
    Thread keepAliveThread = new Thread(new Runnable() {
        @Override
        public void run() {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //jpush
                    if (!BaseActivity.isServiceWorked(CoreService.this, "cn.jpush.android.service.PushService")) {//jpush服务
                        Intent i = new Intent(CoreService.this,
                                PushService.class);
                        startService(i);
                        Log.i("BAIDUMAPFORTEST", "Start PushService");
                    }
                    //MyPushService
                    if (!BaseActivity.isServiceWorked(CoreService.this, "com.quaralix.czddsj.service.MyPushService")) {
                        Intent i = new Intent(CoreService.this,
                                MyPushService.class);
                        startService(i);
                        Log.i("BAIDUMAPFORTEST", "Start MyPushService");
                    }
                }
            }, 0, 1000);
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
