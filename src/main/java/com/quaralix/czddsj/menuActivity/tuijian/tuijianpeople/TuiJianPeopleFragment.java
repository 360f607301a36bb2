package com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BaseListFragment;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.adapter.TuiJianPeopleAdapter;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.presenter.TuiJianPeoplePresenter;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.view.TuiJianPeopleView;

import java.util.List;

/**
 * List fragment showing the people referred by the driver. The base list fragment obtains its
 * layout manager, adapter, presenter and request parameters from the set methods; the presenter
 * parses each item as TuiJianPeople, and showTuiJianPeopleBeans passes the list to setData.
 */
public class TuiJianPeopleFragment extends BaseListFragment implements TuiJianPeopleView {
    private TuiJianPeopleAdapter adapter;
    private TuiJianPeoplePresenter presenter;

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }


    @Override
    public BaseListAdapter setAdapter() {
        adapter = new TuiJianPeopleAdapter();
        return adapter;
    }

    @Override
    public BaseListPresenter setPresenter() {
        presenter = new TuiJianPeoplePresenter(this, TuiJianPeople.class);
        return presenter;
    }

    @Override
    public BaseParams setParams() {
        // Sends empty default parameters, so the request carries no extra filters.
        return new BaseParams();
    }





    @Override
    public void showTuiJianPeopleBeans(List<TuiJianPeople> tuiJianPeopleBeans) {
        // Passes the received items to the base list, which fills the adapter.
        setData(tuiJianPeopleBeans);
    }

    @Override
    public void showSucceed(BaseHttpMsg baseHttpMsg) {

    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void load() {
        // refresh only on the first load
        if (!loaded){
            onRefresh();
            // Sets loaded to true, so later load calls leave the current list as it is until a
            // refresh is asked for in another way.
            loaded = !loaded;
        }
    }

}
