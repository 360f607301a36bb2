/*
 * Shows a paged list of rebate records. The base fragment gets a linear layout manager, a
 * FanLiAdapter, a FanLiPresenter and the starting page params from this class. load() triggers one
 * refresh. The presenter returns each list through showFanLi, and setData passes it on to the
 * adapter.
 */
package com.quaralix.czddsj.menuActivity.fanli;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.menuActivity.fanli.adapter.FanLiAdapter;
import com.quaralix.czddsj.menuActivity.fanli.presenter.FanLiPresenter;
import com.quaralix.czddsj.menuActivity.fanli.view.FanLiView;

import java.util.List;

public class FanLiFragment extends BasePageFragment implements FanLiView {

    FanLiAdapter fanLiAdapter;
    FanLiPresenter fanLiPresenter;

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        fanLiAdapter = new FanLiAdapter();
        return fanLiAdapter;
    }

    @Override
    public BasePagingPresenter setPresenter() {
        // The presenter is built with FanLiBean.class so its typed list matches the adapter's row
        // type.
        fanLiPresenter = new FanLiPresenter(this,FanLiBean.class);
        return fanLiPresenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1,10);
    }

    @Override
    public void load() {
        // isLoaded is negated only inside the false branch, so it becomes true and later load()
        // calls skip the refresh.
        if (!isLoaded){
            onRefresh();
            isLoaded = !isLoaded;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg result) {

    }

    @Override
    public void showFanLi(List<FanLiBean> fanLiBeen) {
        setData(fanLiBeen);
    }
}
