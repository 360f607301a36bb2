package com.quaralix.czddsj.base.activity.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A paged list screen: refresh, next page, reload of one page, data and its layout hooks.
 */
public interface BaseListView {

    /**
     * 首页刷新.
     */
    void onRefresh();

    /**
     * 加载更多（下一页）.
     */
    void onLoadingNextPage();

    /**
     * 分页刷新.
     */
    void onRefreshIndexPage(int pageIndex);

    /**
     * 设置数据.
     */
    void setData(List dataList);

    /**
     * 重新设置内容布局.
     */
    void reSetContentView(int layoutId);

    View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onActivityStart();
}
