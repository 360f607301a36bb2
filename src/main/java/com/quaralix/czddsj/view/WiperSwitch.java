/*
 * Draws an on or off background and a square slider whose side equals the view's height. While a
 * finger is down the slider follows it, and on release the new state depends only on where the
 * finger lifts. The listener hears only real changes made by touch; setChecked and setDrawable
 * just redraw.
 */
package com.quaralix.czddsj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaralix.czddsj.R;

/**
 * 滑动开关：拖动滑块到右端即为打开
 */
public class WiperSwitch extends View {

    private Drawable onDrawable, offDrawable, slipperDrawable;
    private boolean checked;
    private boolean sliding;
    /**
     * Left edge of the slider while dragging, in view pixels; onDraw clamps it to 0 through width
     * minus height.
     */
    private float slipperX;
    private OnSlipperChangedListener listener;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    /** Starts with the order dialogs' drawables, so a switch given none still shows its state. */
    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawable(R.drawable.img_order_on, R.drawable.img_order_off, R.drawable.img_order_slipper);
    }

    public void setDrawable(int onRes, int offRes, int slipperRes) {
        onDrawable = getResources().getDrawable(onRes);
        offDrawable = getResources().getDrawable(offRes);
        slipperDrawable = getResources().getDrawable(slipperRes);
        invalidate();
    }

    /** Sets the state without notifying the listener (used to restore a saved state). */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnSlipperChangedListener(OnSlipperChangedListener listener) {
        this.listener = listener;
    }

    private int slipperWidth() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable back = checked ? onDrawable : offDrawable;
        if (back != null) {
            back.setBounds(0, 0, getWidth(), getHeight());
            back.draw(canvas);
        }
        if (slipperDrawable != null) {
            float max = getWidth() - slipperWidth();
            // Width 200 and height 50 give max 150, so at rest the slider sits at 0 or at 150.
            float x = sliding ? slipperX : (checked ? max : 0);
            x = Math.max(0, Math.min(max, x));
            slipperDrawable.setBounds((int) x, 0, (int) x + slipperWidth(), getHeight());
            slipperDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sliding = true;
                // Centres the slider on the finger; a negative value is fine because onDraw clamps
                // it.
                slipperX = event.getX() - slipperWidth() / 2f;
                break;
            case MotionEvent.ACTION_MOVE:
                slipperX = event.getX() - slipperWidth() / 2f;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // The switch turns on only if the finger lifts at or past 80% of the free track;
                // with width 200 and height 50 that means x ≥ 120. A cancel always yields off, so
                // a cancelled drag of a switch that was on turns it off and notifies the listener.
                boolean newState = event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() >= (getWidth() - slipperWidth()) * 0.8f;
                if (newState != checked) {
                    checked = newState;
                    if (listener != null) {
                        listener.OnChanged(this, checked);
                    }
                }
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming here.
        return true;
    }

    public interface OnSlipperChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }
}
