/*
 * Counterpart of CoreService that runs in the foreground. Every second it checks whether
 * CoreService is running and starts it if not, while CoreService checks this one, so the two
 * restart each other. It promotes itself to the foreground in onCreate and returns START_STICKY so
 * the system recreates it after a kill.
 */
package com.quaralix.czddsj.service;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quaralix.czddsj.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyPushService extends BaseService {
    @Override
    public void onCreate() {
        super.onCreate();
        sendForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("BAIDUMAPFORTEST", "onStartCommand:MyPushService");
        // Repeated start requests reach this check; it keeps the thread from being started twice,
        // which would throw IllegalThreadStateException.
        if (keepAliveThread.getState() == Thread.State.NEW) {
            keepAliveThread.start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * 死了就拉活要起来的服务
     */
    Thread keepAliveThread = new Thread(new Runnable() {
        // The Timer runs the check on its own thread, first at once and then every 1000 ms.
        @Override
        public void run() {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!BaseActivity.isServiceWorked(MyPushService.this, "com.quaralix.czddsj.service.CoreService")) {
                        Intent i = new Intent(MyPushService.this,
                                CoreService.class);
                        startService(i);
                        Log.i("BAIDUMAPFORTEST", "Start CoreService");
                    }
                }
            }, 0, 1000);
        }
    });
}
