/*
 * Holds one menu entry's id and title, both set by the constructor and only read afterwards
 * through the two getters.
 */
package com.quaralix.czddsj.view.popupmenuview;

/**
 * 弹出菜单中的一项，来自菜单资源的 id 和标题
 */
public class OptionMenuItem {
    private int id;
    private CharSequence title;

    public OptionMenuItem(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }
}
