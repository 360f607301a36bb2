/*
 * Order history list for one time type and one service type, both passed in through the arguments
 * Bundle. The base list fragment gets the adapter, presenter and params through the set methods,
 * and the presenter returns HistoryOrderBean items through showHistoryOrder into setData. A
 * HistoryOrderEvent with a matching service type changes the type in the cached params and reloads
 * the list.
 */
package com.quaralix.czddsj.menuActivity.historyorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BaseListFragment;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.historyorder.adapter.HistoryOrderAdapter;
import com.quaralix.czddsj.menuActivity.historyorder.presenter.HistoryOrderPresenter;
import com.quaralix.czddsj.menuActivity.historyorder.view.HistoryOrderView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.List;

public class HistoryOrderFragment extends BaseListFragment implements HistoryOrderView {

    private int serviceType;
    private int timeType;

    HistoryOrderAdapter adapter;
    HistoryOrderParams params;

    /**
     * Arguments come in the order timeType, then serviceType; swapping them at a call site changes
     * which filter the request sends.
     */
    public static HistoryOrderFragment newInstance(int timeType,int serviceType){
        Bundle b = new Bundle();
        HistoryOrderFragment fragment = new HistoryOrderFragment();
        b.putInt("serviceType",serviceType);
        b.putInt("timeType",timeType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void load() {
        // The first load refreshes and flips loaded, which blocks later reloads through this path,
        // while events still refresh directly.
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @Override
    public void onFragmentStart() {
        // Must run before setParams, or the params would be built from the default zeros.
        serviceType = getArguments().getInt("serviceType");
        timeType = getArguments().getInt("timeType");
    }

    @Override
    public void showSucceed(BaseHttpMsg data) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new HistoryOrderAdapter();
        return adapter;
    }

    @Override
    public BaseListPresenter setPresenter() {
        return new HistoryOrderPresenter(this,HistoryOrderBean.class);
    }


    @Override
    public BaseParams setParams() {
        // Built once and cached, so a type set by an event survives later refreshes.
        if (params == null){
            // The time type is sent under the type key.
            params = new HistoryOrderParams(new BigDecimal(timeType),new BigDecimal(serviceType));
        }
        return params;
    }

    @Override
    public void showHistoryOrder(List<HistoryOrderBean> data) {
        setData(data);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHistoryOrderEvent(HistoryOrderEvent event){
        // compareTo ignores scale, so 2 and 2.00 match where equals would not; events for other
        // service types are ignored.
        if (event.getServiceType().compareTo(new BigDecimal(serviceType)) == 0){
            params.setType(event.getType());
            // The refresh resends the cached params with the new type.
            onRefresh();
        }
    }
}
