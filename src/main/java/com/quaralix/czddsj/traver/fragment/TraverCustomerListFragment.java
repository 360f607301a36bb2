/*
 * Lists the customers who can join one of the driver's trips, with the trip handed in through the
 * arguments bundle by newInstance. traver() reads that trip lazily and supplies its id for the
 * list request and for choosing a customer. Choosing goes through ChoseCustomerPresenter and
 * reloads on success; asking where a customer is creates a fresh CustomerLocationPresenter holding
 * the reference point, whose reply reaches setCustomerLocation to show the address and
 * straight-line distance. isNextPage does nothing, since the whole list comes in one reply.
 */
package com.quaralix.czddsj.traver.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.fragment.BaseListFragment;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.traver.adapter.TraverCustomerListAdapter;
import com.quaralix.czddsj.traver.bean.CustomerLocationBean;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;
import com.quaralix.czddsj.traver.bean.TraverCustomerBean;
import com.quaralix.czddsj.traver.params.CustomerLocationParams;
import com.quaralix.czddsj.traver.params.PeerParams;
import com.quaralix.czddsj.traver.params.TraverCustomerListParams;
import com.quaralix.czddsj.traver.request.ChoseCustomerPresenter;
import com.quaralix.czddsj.traver.request.CustomerLocationPresenter;
import com.quaralix.czddsj.traver.request.TraverCustomerListPresenter;
import com.quaralix.czddsj.traver.view.CustomerLocationView;
import com.quaralix.czddsj.traver.view.CustomerView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 行程的乘客: the customers who can ride along one trip of the driver's; choose one, see where one
 * is.
 */
public class TraverCustomerListFragment extends BaseListFragment implements CustomerView, CustomerLocationView {

    /**
     * Cache of the argument; null until traver() first runs.
     */
    ExecutionTraverBean traver;
    ChoseCustomerPresenter chosePresenter;

    /**
     * The trip is stored serialized under the key traver; because it lives in the arguments, it is
     * also present when Android recreates the fragment.
     */
    public static TraverCustomerListFragment newInstance(ExecutionTraverBean bean) {
        Bundle b = new Bundle();
        b.putSerializable("traver", bean);
        TraverCustomerListFragment fragment = new TraverCustomerListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void load() {
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @Override
    public void onFragmentStart() {
        chosePresenter = new ChoseCustomerPresenter(this);
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // Only the choose reply brings a message and a reload, so the list shows the new status of
        // the chosen customer.
        if (msg.getApi().equals(chosePresenter.getModel().getApiInterface())) {
            SnackbarUtils.LongSnackbar(getView(), msg.getMsg()).show();
            onRefresh();
        }
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        TraverCustomerListAdapter adapter = new TraverCustomerListAdapter();
        adapter.setOnCustomerClickListener(new TraverCustomerListAdapter.CustomerClickListener() {
            @Override
            public void onChoose(TraverCustomerBean bean) {
                // Sends the trip id together with the chosen customer's order id.
                chosePresenter.accessServer(new PeerParams(traver().getId(), bean.getId()));
            }

            @Override
            public void onLocation(TraverCustomerBean bean) {
                // 与司机当前位置比较; 未定位时与行程起点比较
                AMapLocation me = EventBus.getDefault().getStickyEvent(AMapLocation.class);
                // With a fix at L the distance is measured from L; with none it is measured from
                // the trip start.
                LatLng from = me != null ? new LatLng(me.getLatitude(), me.getLongitude())
                        : new LatLng(traver().getStartLatitude(), traver().getStartLongitude());
                // A new presenter per tap keeps its own reference point, so each reply is measured
                // from the point taken at its own tap.
                new CustomerLocationPresenter(TraverCustomerListFragment.this, CustomerLocationBean.class, from)
                        .accessServer(new CustomerLocationParams(bean.getId()));
            }
        });
        return adapter;
    }

    private ExecutionTraverBean traver() {
        // Needs the fragment to have been built by newInstance, the one place that fills this key.
        if (traver == null)
            traver = (ExecutionTraverBean) getArguments().getSerializable("traver");
        return traver;
    }

    @Override
    public BaseListPresenter setPresenter() {
        return new TraverCustomerListPresenter(this, TraverCustomerBean.class);
    }

    @Override
    public BaseParams setParams() {
        // The list request needs the trip id, so the arguments must be set before the first load.
        return new TraverCustomerListParams(traver().getId());
    }

    @Override
    public void showExecutionCustomer(List<TraverCustomerBean> list) {
        setData(list);
    }

    @Override
    public void isNextPage(int page) {
        // 乘客一次全部返回
    }

    @Override
    public void setCustomerLocation(LatLng latLng, CustomerLocationBean bean) {
        // calculateLineDistance gives metres as a float; for 2345 m the text shows 2345 / 1000 =
        // 2.345 formatted as 2.3 千米.
        float metres = AMapUtils.calculateLineDistance(latLng, new LatLng(bean.getLatitude(), bean.getLongitude()));
        SnackbarUtils.LongSnackbar(getView(), "乘客位置：" + bean.getAddress()
                + "，距离约" + String.format("%.1f", metres / 1000) + "千米").show();
    }
}
