package com.quaralix.czddsj.traver.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.traver.adapter.ZhuanXianListAdapter;
import com.quaralix.czddsj.traver.bean.TraverBean;
import com.quaralix.czddsj.traver.params.TraverParams;
import com.quaralix.czddsj.traver.request.SpecialCarListPresenter;
import com.quaralix.czddsj.traver.view.TraverView;

import java.util.List;

/**
 * 专线列表: the special lines leaving from the city of TraverActivity, page by page.
 */
public class ZhuanXianFragment extends BasePageFragment implements TraverView {

    @Override
    public void load() {
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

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
        return new TraverParams(5, 1, null, null, TraverPageFragment.cityCode(this), null);
    }

    @Override
    public void showTraver(List<TraverBean> list) {
        setData(list);
    }
}
