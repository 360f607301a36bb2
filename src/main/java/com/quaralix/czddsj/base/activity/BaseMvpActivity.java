/*
 * Base for the app's activities: it locks portrait, registers the instance with the default
 * EventBus for the activity's lifetime, and notifies BackgroundMonitor on resume, on pause and on
 * Home or Back key presses.
 */
package com.quaralix.czddsj.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.utils.crypto.BackgroundMonitor;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public abstract class BaseMvpActivity extends AppCompatActivity {

    public Activity activity;
    /**
     * The activity itself, as subclasses use it; appContext is the application context.
     */
    public Activity context;
    public Context appContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏
        // The isRegistered guard keeps registration to once per instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        activity = this;
        context = this;
        appContext = getApplicationContext();
    }

    @Subscribe
    public void onEventMainThread(BaseBean bean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops the bus from keeping a finished activity reachable.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {

        BackgroundMonitor.getInstance().onResume();

        super.onResume();
    }

    @Override
    protected void onPause() {

        BackgroundMonitor.getInstance().onPause(this);

        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; repeats from holding the key have a repeat count above zero
        // and are ignored.
        if ((keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            BackgroundMonitor.getInstance().setHomeKeyPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

}
