/*
 * Lists one kind of trip page by page. newInstance stores the type in the arguments, and
 * setAdapter and setParams read it back. The base page fragment asks this class for its layout
 * manager, adapter, presenter and request params, and the presenter's list comes back through
 * showTraver into setData. The first load() runs onRefresh once. Tapping the phone child of a row
 * requests call permission and dials, and cityCode limits the query to the city held by
 * TraverActivity.
 */
package com.quaralix.czddsj.traver.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.bean.AMapCityBean;
import com.quaralix.czddsj.traver.activity.TraverActivity;
import com.quaralix.czddsj.traver.adapter.TraverListAdapter;
import com.quaralix.czddsj.traver.bean.TraverBean;
import com.quaralix.czddsj.traver.params.TraverParams;
import com.quaralix.czddsj.traver.request.TraverListPresenter;
import com.quaralix.czddsj.traver.view.TraverView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 顺风车列表: the trips of one type (1 市内, 2 城际, 3 寄货) leaving from the city of TraverActivity,
 * page by page.
 */
public class TraverPageFragment extends BasePageFragment implements TraverView {

    TraverListAdapter adapter;

    /**
     * setAdapter and setParams read the int under "type" from these arguments. A fragment built
     * with the plain constructor has no arguments, so getArguments() returns null there.
     */
    public static TraverPageFragment newInstance(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        TraverPageFragment fragment = new TraverPageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void load() {
        // loaded starts false, so the first call refreshes and flips it to true; later calls do
        // nothing until something resets it.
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
        adapter = new TraverListAdapter();
        adapter.setType(getArguments().getInt("type"));
        adapter.setOnChildItemClickListener(new TraverListAdapter.TraverChildClickListener<TraverBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal purposeCode, TraverBean bean) {
                // Purpose code 0 is the phone child of a row; a row whose phone is null does
                // nothing.
                if (purposeCode.intValue() == 0 && bean.getPhone() != null) {   // 电话
                    PermissionUtils.permissionCallPhone(activity);
                    PermissionUtils.callPhone(activity, bean.getPhone());
                }
            }
        });
        return adapter;
    }

    @Override
    public BasePagingPresenter setPresenter() {
        return new TraverListPresenter(this, TraverBean.class);
    }

    @Override
    public BasePageParams setParams() {
        // The int type is wrapped as a BigDecimal, so 2 gives 2. cityCode may be null.
        return new TraverParams(5, 1, null, new BigDecimal(getArguments().getInt("type")), cityCode(this), null);
    }

    /**
     * The adcode of the city TraverActivity located, or null (every city) before it is known.
     */
    static String cityCode(BasePageFragment fragment) {
        // getActivity() returns null when the fragment is detached, and instanceof is false for
        // null, so a detached fragment or one hosted elsewhere gets null.
        AMapCityBean city = fragment.getActivity() instanceof TraverActivity
                ? ((TraverActivity) fragment.getActivity()).getCityBean() : null;
        return city != null ? city.getAdcode() : null;
    }

    @Override
    public void showTraver(List<TraverBean> list) {
        setData(list);
    }
}
