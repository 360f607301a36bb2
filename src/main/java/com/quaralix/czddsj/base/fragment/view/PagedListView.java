/*
 * Declares a generic paged-list contract over element type Data. It covers refreshing the first
 * page, refreshing a given page index, loading the next page, replacing the shown list, and adding
 * or resetting the content view by layout id.
 */
package com.quaralix.czddsj.base.fragment.view;

import android.view.View;

import java.util.List;

public interface PagedListView<Data> {
    /**
     * 首页刷新.
     */
    public void onRefresh();

    /**
     * 分页刷新.
     */
    public void onRefreshIndexPage(int pageIndex);

    /**
     * 加载更多（下一页）.
     */
    public void onLoadingNextPage();

    /**
     * 设置数据
     */
    public void setData(List<Data> dataList);

    /**
     * 增加视图.
     */
    void addCreateView(final View ctView);

    /**
     * 重新设置视图.
     */
    void reSetContentView(int layoutId);

    /**
     * 界面onStart().
     */
    void onFragmentStart();
}
