/*
 * Touch listener that drags a view with the finger while keeping it inside the given screen width
 * and height. On DOWN it records the raw pointer position. On each MOVE it shifts all four edges
 * by the change since the last event, clamps them to the screen box without changing the view's
 * size, lays the view out there and records the new position.
 */
package com.quaralix.czddsj.main.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动View
 */

public class DragTouchListener implements View.OnTouchListener {

    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Raw coordinates of the last handled event. They are updated on every MOVE, so each step uses
     * the delta since the previous event rather than since DOWN.
     */
    private float lastRawX = 0, lastRawY = 0;

    public DragTouchListener(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isConsume = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are truncated to int; a finger moving 30.7 px right shifts the view
                // by 30.
                int dx = (int) (event.getRawX() - lastRawX);
                int dy = (int) (event.getRawY() - lastRawY);
                int l = v.getLeft() + dx;
                int b = v.getBottom() + dy;
                int r = v.getRight() + dx;
                int t = v.getTop() + dy;

                if (l < 0) {
                    l = 0;
                    r = l + v.getWidth();
                }
                // Clamping keeps the view's width. With a 1080 px screen, a 200 px wide view and a
                // computed right edge of 1100, the right edge becomes 1080 and the left edge
                // becomes 880.
                if (r > screenWidth) {
                    r = screenWidth;
                    l = r - v.getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = t + v.getHeight();
                }
                if (b > screenHeight) {
                    b = screenHeight;
                    t = b - v.getHeight();
                }
                v.layout(l, t, r, b);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                isConsume = true;
                break;
        }
        // Only MOVE reports the event as consumed; DOWN and all other actions return false.
        return isConsume;
    }
}
