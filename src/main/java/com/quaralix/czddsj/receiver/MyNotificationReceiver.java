/*
 * Responds to every broadcast it receives by bringing the tip screen forward through
 * ActivityUtils; the intent's action and extras are not read.
 */
package com.quaralix.czddsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaralix.czddsj.base.device.ActivityUtils;
import com.quaralix.czddsj.jpushtip.activity.JPushTipActivity;

public class MyNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //activity 如果活着将其点到前台，如果死了将其启动一个新的
        restartTipActivity(context);
    }

    /**
     * activity 如果活着将其调到前台，如果死了将其启动一个新的
     */
    public void restartTipActivity(Context context) {
        // Passes only the tip activity class to ActivityUtils, which decides whether to reuse a
        // running instance or start a new one.
        ActivityUtils.startActivityIfAlive(context, JPushTipActivity.class);
    }

}
