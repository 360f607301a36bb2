/*
 * Turns a list of OptionMenuItems into one white, padded TextView row each and reports a tap on a
 * row to the single registered listener, along with that row's position and item. setOptionMenus
 * may be called again to rebuild the rows. The listener is read at tap time, not when the rows are
 * built, so it may be set before or after setOptionMenus.
 */
package com.quaralix.czddsj.view.popupmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 弹出菜单的内容视图：每个菜单项一行文字
 */
public class OptionMenuView extends LinearLayout {

    private OnOptionMenuClickListener listener;

    public OptionMenuView(Context context) {
        super(context);
    }

    public OptionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptionMenus(final List<OptionMenuItem> items) {
        // Clearing first keeps a second call from adding rows after the old ones; an empty list
        // leaves the view with no rows.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final OptionMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setText(item.getTitle());
            itemView.setTextColor(0xFFFFFFFF);
            // 12 dp in pixels: at density 2.0 this gives 24 px on each side, and the cast drops
            // any fraction.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            itemView.setPadding(pad, pad, pad, pad);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionMenuClick(position, item);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnOptionMenuClickListener {
        /**
         * @return true 关闭弹出菜单
         */
        boolean onOptionMenuClick(int position, OptionMenuItem menu);
    }
}
