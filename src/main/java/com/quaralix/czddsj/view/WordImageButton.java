/*
 * After the image is drawn, onDraw writes the contentDescription centred in the button, and writes
 * nothing when it is null.
 */
package com.quaralix.czddsj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 图片按钮：在图片上写出它的 contentDescription（占位图本身没有字），白字黑边，任何底色上都看得清
 */
public class WordImageButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        // Passing 0 as defStyleAttr applies no theme default style, unlike ImageButton's own
        // two-argument constructor.
        super(context, attrs, 0);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(3, 0, 0, Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null) {
            return;
        }
        // The text size is 12sp or width/(length+0.5), whichever is smaller, so width 60 with 4
        // characters gives 13.3px.
        paint.setTextSize(Math.min(12 * getResources().getDisplayMetrics().scaledDensity, getWidth() / (word.length() + 0.5f)));
        // ascent is negative, so (h - ascent - descent)/2 centres the glyphs vertically: h 40,
        // ascent -10 and descent 3 give a baseline at 23.5.
        canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
