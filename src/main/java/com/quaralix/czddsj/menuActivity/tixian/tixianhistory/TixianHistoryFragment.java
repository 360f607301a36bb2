/*
 * Shows withdrawal history as a vertical paging list. The base fragment asks this class for a
 * layout manager, an adapter, a presenter and the starting params. The presenter's results come
 * back through showTixianHistory into setData. Loading starts only on the first call to load.
 */
package com.quaralix.czddsj.menuActivity.tixian.tixianhistory;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.adapter.TixianHistoryAdapter;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.presenter.TixianHistoryPresenter;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.view.TixianHistoryView;

import java.util.List;

public class TixianHistoryFragment extends BasePageFragment implements TixianHistoryView{

    /**
     * Both fields keep the instances handed to the base fragment, so this class can still reach
     * them later.
     */
    TixianHistoryPresenter presenter;
    TixianHistoryAdapter adapter;
    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new TixianHistoryAdapter();
        return adapter;
    }

    @Override
    public BasePagingPresenter setPresenter() {
        presenter = new TixianHistoryPresenter(this,TiXianHistoryBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1,10);
    }

    @Override
    public void load() {
        // Refresh only the first time the page is loaded
        if (!loaded){
            onRefresh();
            // Flips loaded from false to true only after the refresh starts. Nothing here sets it
            // back, so later calls skip onRefresh.
            loaded = !loaded;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg baseHttpMsg) {

    }

    @Override
    public void showTixianHistory(List<TiXianHistoryBean> data) {
        // Passes the received page to the base fragment, which owns the list contents.
        setData(data);
    }
}
