/*
 * Paged list fragment. requestFirstPage hands a fresh setParams() result to the presenter's
 * refresh, and the base class's scroll listener calls onLoadingNextPage, which asks the presenter
 * to load more.
 */
package com.quaralix.czddsj.base.fragment;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;

/**
 * 分页列表 Fragment：刷新从第1页请求，滑到底部且有下一页时请求下一页。
 */
public abstract class BasePageFragment extends BaseRecyclerFragment {

    private BasePagingPresenter presenter;

    public abstract BasePagingPresenter setPresenter();

    public abstract BasePageParams setParams();

    @Override
    void createPresenter() {
        presenter = setPresenter();
    }

    @Override
    void requestFirstPage() {
        if (presenter != null) {
            presenter.refresh(setParams());
        }
    }

    @Override
    public void onLoadingNextPage() {
        if (presenter != null) {
            presenter.loading();
        }
    }
}
