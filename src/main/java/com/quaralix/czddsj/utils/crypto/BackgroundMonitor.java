/*
 * Activities report onResume and onPause to this one shared instance. Each pause posts a check on
 * the main thread half a second later. The check shows a warning toast only if no activity resumed
 * in the meantime and no home key was reported.
 */
package com.quaralix.czddsj.utils.crypto;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 界面防劫持提醒：本应用的界面被别的应用盖住（不是按 Home/返回键离开，也不是切到本应用的
 * 另一个界面）时，提示用户应用已转入后台。
 */
public class BackgroundMonitor {

    private static final long CHECK_DELAY = 500;

    private static BackgroundMonitor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    private boolean homeKeyPressed;

    public static synchronized BackgroundMonitor getInstance() {
        if (instance == null) {
            instance = new BackgroundMonitor();
        }
        return instance;
    }

    public void onResume() {
        foreground = true;
        homeKeyPressed = false;
    }

    /**
     * For example, activity A pauses and activity B of this app resumes 100 ms later. foreground
     * is true again when the check runs at 500 ms, so no toast appears.
     */
    public void onPause(Activity activity) {
        foreground = false;
        final Context context = activity.getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!foreground && !homeKeyPressed) {
                    Toast.makeText(context, "司机端已转入后台运行，请注意是否有其他应用覆盖当前界面", Toast.LENGTH_LONG).show();
                }
            }
        }, CHECK_DELAY);
    }

    public void setHomeKeyPressed(boolean homeKeyPressed) {
        this.homeKeyPressed = homeKeyPressed;
    }
}
