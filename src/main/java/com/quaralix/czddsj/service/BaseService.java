/*
 * Base for services that run in the foreground. Subclasses call sendForegroundNotification to
 * promote themselves with notification id 250 and cancelForegroundNotification to remove it.
 * onBind returns null, so these services cannot be bound.
 */
package com.quaralix.czddsj.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quaralix.czddsj.R;

public class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void sendForegroundNotification() {
        Log.i("BAIDUMAPFORTEST", "sendForegroundNotification: ");
        // From API 18 on, a titled notification with the app logo is posted; older versions get an
        // empty Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle("点点专车司机").setContentText("持续为您服务");
            startForeground(250, builder.build());
        } else {
            startForeground(250, new Notification());
        }
    }

    public void cancelForegroundNotification() {
        Log.i("BAIDUMAPFORTEST", "cancelForegroundNotification: ");
        // stopForeground(true) removes the foreground notification, and the explicit cancel of id
        // 250 also clears it by id.
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(250);
    }
}
