/*
 * Lists the driver's reservation orders and lets one be started or its customer called.
 * ReservationPresenter loads the list into showReservationBeanList, which keeps it for click
 * lookups, and tapping a row opens a shared CommonDialog. Starting passes the order id through a
 * thread pool to a Handler, which asks ReservationOrderPresenter to start the order. The returned
 * OrderBean is posted as a sticky EventBus event, then the order screen (MyOrderActivity) opens and the host activity
 * finishes.
 */
package com.quaralix.czddsj.menuActivity.reservation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BaseListFragment;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.dialog.CommonDialog;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.menuActivity.reservation.adapter.ReservationAdapter;
import com.quaralix.czddsj.menuActivity.reservation.presenter.ReservationPresenter;
import com.quaralix.czddsj.menuActivity.reservation.start.StartReservationParams;
import com.quaralix.czddsj.menuActivity.reservation.start.presenter.ReservationOrderPresenter;
import com.quaralix.czddsj.menuActivity.reservation.start.view.ReservationOrderView;
import com.quaralix.czddsj.menuActivity.reservation.view.ReservationView;
import com.quaralix.czddsj.order.MyOrderActivity;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReservationFragment extends BaseListFragment implements ReservationView,ReservationOrderView {


    private ReservationAdapter adapter;
    private ReservationPresenter reservationPresenter;
    private ReservationOrderPresenter startPresenter;
    private List<ReservationBean> reservationBeans;
    private CommonDialog reservationDialog;


    /**
     * The first call refreshes and flips loaded, so every later call does nothing.
     */
    @Override
    public void load() {
        if (!loaded){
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
        adapter = new ReservationAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Rows are looked up by position in the last list delivered, so a tap before any
                // data arrives is ignored. The dialog is built once and reused, and a tap while it
                // is showing does nothing.
                if (reservationBeans!=null) {
                    final ReservationBean reservationBean = reservationBeans.get(position);
                    if (reservationBean!=null){
                        if (reservationDialog==null){
                            reservationDialog = new CommonDialog(getActivity());
                        }
                        if (!reservationDialog.isShowing()) {
                            reservationDialog.handleReservationOrder(new CommonDialog.SelectCallback() {
                                @Override
                                public void callBack(int which) {
                                    // Choice 1 starts the order; getOrderId must parse as an int
                                    // or Integer.valueOf throws NumberFormatException. Choice 2
                                    // requests call permission and then dials the decrypted phone.
                                    if (which==1){
                                        Log.i("BAIDUMAPFORTEST", "callBack: start"+"order "+reservationBean.getOrderId());
                                        postMessage(11,Integer.valueOf(reservationBean.getOrderId()));
                                    }else if (which==2){
                                        PermissionUtils.permissionCallPhone(activity);
                                        PermissionUtils.callPhone(activity, AesCipher.getInstance().decrypt(reservationBean.getPhone()));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        return adapter;
    }

    ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Builds the message on a pool thread and sends it to handler, so the work in handleMessage
     * runs on the handler's thread instead.
     */
    private void postMessage(final int what, final Object obj){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * The pool lives as long as the fragment; a start already posted still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. What
     * 11 carries an Integer order id and starts that reservation; other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 11:
                    int orderId = (Integer) msg.obj;
                    startReservation(orderId);
                    break;
            }
        }
    };

    /**
     * The start presenter is made on first use and reused; each call sends one start request for
     * orderId.
     */
    private void startReservation(int orderId) {
        if (startPresenter==null){
            startPresenter = new ReservationOrderPresenter(this,OrderBean.class);
        }
        startPresenter.accessServer(new StartReservationParams(orderId));
    }

    @Override
    public BaseListPresenter setPresenter() {
        reservationPresenter = new ReservationPresenter(this,ReservationBean.class);
        return reservationPresenter;
    }

    @Override
    public BaseParams setParams() {
        return new BaseParams();
    }

    /**
     * Keeps the list for position lookups on click as well as handing it to the base list.
     */
    @Override
    public void showReservationBeanList(List<ReservationBean> reservationBeanList) {
        this.reservationBeans = reservationBeanList;
        setData(reservationBeanList);
    }

    @Override
    public void getReservationOrder(OrderBean orderBean) {
        Log.i("BAIDUMAPFORTEST", "onSuccess:getReservationOrder: "+orderBean);
        // A null order leaves the screen open; a non-null one opens the order screen and finishes
        // the host activity.
        if (orderBean!=null){
            startOrder(orderBean);
            getActivity().finish();
        }
    }
    List<OrderBean> orders;
    /**
     * The orders list is reused but cleared, so it always holds just this order. The sticky post
     * with code 100 comes before startActivity so the new screen can receive it when it registers.
     */
    private void startOrder(OrderBean orderBean) {
        if (orders==null) {
            orders = new ArrayList<>();
        }
        if (orders.size()>0){
            orders.clear();
        }
        orders.add(orderBean);
        Intent intent = MyOrderActivity.newIntent(context, orders);
        EventBus.getDefault().postSticky(new BaseEvent<List<OrderBean>>(100,orders));
        startActivity(intent);
    }
}
