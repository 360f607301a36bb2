package com.quaralix.czddsj.base.activity.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hooks a base activity calls on its screen: title and content views, start, reconnect and the
 * progress display type.
 */
public interface BaseActivityView {

    /**
     * 标题栏布局，可为null.
     */
    View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 内容布局.
     */
    View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 界面初始化完成.
     */
    void onActivityStart();

    /**
     * 重新连接.
     */
    void onReconnection();

    /**
     * 1 进度条, 2 进度对话框, 3 下拉刷新.
     */
    void setProgressType(int type);
}
