/*
 * Wraps an inflated OptionMenuView in a PopupWindow. inflate copies ids and titles into the view.
 * A click reaches the client listener and closes the popup only when that listener returns true.
 * show measures the view at its natural size before placing it.
 */
package com.quaralix.czddsj.view.popupmenuview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 PopupWindow 弹出的菜单：菜单项来自菜单资源，按 setSites 给出的方位顺序选第一个放得下的位置显示在锚点旁
 */
public class OptionMenu extends PopupWindow {

    public static final int SITE_TOP = 0, SITE_LEFT = 1, SITE_RIGHT = 2, SITE_BOTTOM = 3;

    private OptionMenuView menuView;
    private List<OptionMenuItem> items = new ArrayList<>();
    private int[] sites = {SITE_BOTTOM};
    private OptionMenuView.OnOptionMenuClickListener clickListener;

    public OptionMenu(Context context, int layoutRes) {
        super(context);
        // The root of the layout must be an OptionMenuView, or the cast throws ClassCastException.
        menuView = (OptionMenuView) LayoutInflater.from(context).inflate(layoutRes, null);
        menuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenuItem menu) {
                if (clickListener != null && clickListener.onOptionMenuClick(position, menu)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with outside-touchable and focusable, lets a touch
        // outside or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void inflate(int menuRes, Menu menu) {
        new MenuInflater(menuView.getContext()).inflate(menuRes, menu);
        // MenuInflater adds to whatever the given Menu already holds, and every item in it is
        // copied, so pass an empty Menu to avoid repeats. Clearing items only stops this list from
        // growing.
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            items.add(new OptionMenuItem(item.getItemId(), item.getTitle()));
        }
        menuView.setOptionMenus(items);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.clickListener = listener;
    }

    public void setOrientation(int orientation) {
        menuView.setOrientation(orientation);
    }

    public void setSites(int... sites) {
        this.sites = sites;
    }

    public void show(View anchor) {
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = menuView.getMeasuredWidth(), height = menuView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        View root = anchor.getRootView();
        // If no side has room, the first preferred side is used anyway; an empty array falls back
        // to bottom.
        int site = sites.length > 0 ? sites[0] : SITE_BOTTOM;
        for (int s : sites) {
            if ((s == SITE_TOP && location[1] >= height)
                    || (s == SITE_LEFT && location[0] >= width)
                    || (s == SITE_RIGHT && root.getWidth() - location[0] - anchor.getWidth() >= width)
                    || (s == SITE_BOTTOM && root.getHeight() - location[1] - anchor.getHeight() >= height)) {
                site = s;
                break;
            }
        }
        switch (site) {
            case SITE_TOP:
                // showAsDropDown offsets from the anchor's bottom-left corner, so this ends the
                // menu at the anchor's top. An anchor at y 300, 40 high, with a 120-high menu
                // gives offset -160 and a top at 180.
                showAsDropDown(anchor, 0, -anchor.getHeight() - height);
                break;
            case SITE_LEFT:
                // Puts the menu's right edge on the anchor's left edge, with the tops aligned.
                showAsDropDown(anchor, -width, -anchor.getHeight());
                break;
            case SITE_RIGHT:
                showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
                break;
            default:
                showAsDropDown(anchor);
                break;
        }
    }
}
