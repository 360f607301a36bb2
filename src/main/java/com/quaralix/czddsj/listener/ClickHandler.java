/*
 * Debounces clicks: a click reaches onViewClick only if at least one second has passed since the
 * last accepted click.
 */
package com.quaralix.czddsj.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击：距上次点击不足 MIN_INTERVAL 毫秒的点击被忽略。
 */
public abstract class ClickHandler implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime starts at 0, so the first click passes once the device has been up for a
        // second.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    protected abstract void onViewClick(View v);
}
