/*
 * Pairs an int resource id with a menu label for one menu entry, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves them at 0 and null.
 */
package com.quaralix.czddsj.main.bean;

import com.quaralix.czddsj.base.bean.BaseBean;

public class MenuListBean extends BaseBean {
    private int resId;
    private String menuText;

    public MenuListBean() {
    }

    public MenuListBean(int resId, String menuText) {
        this.resId = resId;
        this.menuText = menuText;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }
}
