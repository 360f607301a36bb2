package com.quaralix.czddsj.traver.fragment;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.traver.adapter.ZhuanXianListAdapter;
import com.quaralix.czddsj.traver.bean.TraverBean;
import com.quaralix.czddsj.traver.params.TraverParams;
import com.quaralix.czddsj.traver.request.SpecialCarListPresenter;

/**
 * 专线列表: the special lines leaving from the city of TraverActivity, page by page; the trips list
 * with the special-line adapter and presenter.
 */
public class ZhuanXianFragment extends TraverPageFragment {

    @Override
    public BaseListAdapter setAdapter() {
        return new ZhuanXianListAdapter();
    }

    @Override
    public BasePagingPresenter setPresenter() {
        return new SpecialCarListPresenter(this, TraverBean.class);
    }

    @Override
    public BasePageParams setParams() {
        return new TraverParams(5, 1, null, null, cityCode(this), null);
    }
}
