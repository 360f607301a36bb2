/*
 * Single-page list fragment. It keeps the presenter returned by setPresenter, and each time the
 * base class asks for the first page it passes the current setParams() result to that presenter's
 * accessServer.
 */
package com.quaralix.czddsj.base.fragment;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;

/**
 * 单页列表 Fragment：下拉或首次可见时用 setParams() 的参数请求一次列表。
 */
public abstract class BaseListFragment extends BaseRecyclerFragment {

    private BaseListPresenter presenter;

    public abstract BaseListPresenter setPresenter();

    /**
     * 可为null，此时请求不带参数.
     */
    public abstract BaseParams setParams();

    @Override
    void createPresenter() {
        presenter = setPresenter();
    }

    @Override
    void requestFirstPage() {
        // createPresenter runs in onCreateView, so if setPresenter returned null, refreshes do
        // nothing.
        if (presenter != null) {
            presenter.accessServer(setParams());
        }
    }
}
