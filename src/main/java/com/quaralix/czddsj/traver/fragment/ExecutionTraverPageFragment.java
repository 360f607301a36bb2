/*
 * Lists the driver's own trips five rows at a time and turns taps on a row's parts into cancel,
 * start, arrive, navigation or opening the trip's customer screen. The three action presenters
 * created in onFragmentStart report back through showSucceed, which matches the reply's API
 * against each presenter's model, shows the message and reloads. Rows come from
 * ExecutionTraverPresenter through showExecutionTraver. The customer screen gets its trip as a
 * sticky EventBus event, and navigate is static so the special-line page shares it.
 */
package com.quaralix.czddsj.traver.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.navi.NaviDialog;
import com.quaralix.czddsj.traver.activity.TraverCustomerActivity;
import com.quaralix.czddsj.traver.adapter.ExecutionTraverListAdapter;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;
import com.quaralix.czddsj.traver.params.ArriveTraverParams;
import com.quaralix.czddsj.traver.params.CancelTraverParams;
import com.quaralix.czddsj.traver.params.StartTraverParams;
import com.quaralix.czddsj.traver.request.ArriveTraverPresenter;
import com.quaralix.czddsj.traver.request.CancelTraverPresenter;
import com.quaralix.czddsj.traver.request.ExecutionTraverPresenter;
import com.quaralix.czddsj.traver.request.StartTraverPresenter;
import com.quaralix.czddsj.traver.view.ExecutionTraverView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的顺风车行程: cancel, start, arrive, navigate, and open a trip's customers.
 */
public class ExecutionTraverPageFragment extends BasePageFragment implements ExecutionTraverView {

    /**
     * Null until onFragmentStart; showSucceed reads all three, so it relies on onFragmentStart
     * having run before any reply arrives.
     */
    CancelTraverPresenter cancelPresenter;
    StartTraverPresenter startPresenter;
    ArriveTraverPresenter arrivePresenter;

    public static ExecutionTraverPageFragment newInstance() {
        return new ExecutionTraverPageFragment();
    }

    @Override
    public void load() {
        // The first call refreshes and then sets loaded to true, so later calls, for example when
        // the page becomes visible again, do not fetch again.
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @Override
    public void onFragmentStart() {
        cancelPresenter = new CancelTraverPresenter(this);
        startPresenter = new StartTraverPresenter(this);
        arrivePresenter = new ArriveTraverPresenter(this);
    }

    /**
     * A cancel, start or arrive that went through is told and the list is loaded again.
     */
    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // Replies of any other API, such as the list request itself, are ignored here: no message
        // and no reload.
        if (msg.getApi().equals(cancelPresenter.getModel().getApiInterface())
                || msg.getApi().equals(startPresenter.getModel().getApiInterface())
                || msg.getApi().equals(arrivePresenter.getModel().getApiInterface())) {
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
        ExecutionTraverListAdapter adapter = new ExecutionTraverListAdapter();
        adapter.setOnChildItemClickListener(new ExecutionTraverListAdapter.ChildItemClickListener<ExecutionTraverBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal purposeCode, final ExecutionTraverBean bean) {
                switch (view.getId()) {
                    case R.id.btn_cancel:
                        // Cancelling asks first; only 是 sends the request, while 否 has a null
                        // listener and just closes the dialog.
                        new AlertDialog.Builder(activity).setMessage("确定取消该行程？")
                                .setNegativeButton("否", null)
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelPresenter.accessServer(new CancelTraverParams(bean.getId()));
                                    }
                                }).show();
                        break;
                    case R.id.ly_start:
                        // Sends status 3, the same value navigate treats as started.
                        startPresenter.accessServer(new StartTraverParams(bean.getId(), new BigDecimal(3)));
                        break;
                    case R.id.ly_end:
                        arrivePresenter.accessServer(new ArriveTraverParams(bean.getId()));
                        break;
                    case R.id.ly_nav:
                        navigate(activity, bean);
                        break;
                    case R.id.ly_content:   // 乘客
                        // The trip is posted sticky so EventBus keeps holding it after this call,
                        // for the customer screen started on the next line to read.
                        EventBus.getDefault().postSticky(bean);
                        startActivity(new Intent(activity, TraverCustomerActivity.class));
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * Before the trip has started: from where the driver is to the trip's start; once started
     * (status 3): from the trip's start to its end.
     */
    static void navigate(Activity activity, ExecutionTraverBean bean) {
        // Example: status 2 with a known location L routes L to the trip start; status 3, or no
        // location yet, routes trip start to trip end.
        LatLng start = new LatLng(bean.getStartLatitude(), bean.getStartLongitude());
        LatLng end = new LatLng(bean.getEndLatitude(), bean.getEndLongitude());
        // The latest AMap fix held as a sticky event; null until one has been posted, and then the
        // route falls back to start to end.
        AMapLocation me = EventBus.getDefault().getStickyEvent(AMapLocation.class);
        if ((bean.getStatus() == null || bean.getStatus().intValue() < 3) && me != null) {
            end = start;
            start = new LatLng(me.getLatitude(), me.getLongitude());
        }
        new NaviDialog(activity, start, end).show();
    }

    @Override
    public BasePagingPresenter setPresenter() {
        // Given ExecutionTraverBean.class as the row type, matching the adapter's listener.
        return new ExecutionTraverPresenter(this, ExecutionTraverBean.class);
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1, 5);
    }

    @Override
    public void showExecutionTraver(List<ExecutionTraverBean> list) {
        // Hands the page of rows to the base page fragment.
        setData(list);
    }
}
