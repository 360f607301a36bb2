/*
 * Minimal service that cannot be bound: onCreate only calls the superclass and onBind returns
 * null, so starting it does nothing beyond creating it.
 */
package com.quaralix.czddsj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 运行后会调用OnCreate()，然后返回,当服务有被调用时候，则会调用onStartCommand()
 * 无论是服务是否正在运行，onCreate()只负责运行第一次，onStartCommand()则运行多次
 */


public class MyCancelNotificationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
