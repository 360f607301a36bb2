/*
 * Shows the driver's cars in a vertical RecyclerView, loading them once through CarListPresenter
 * and handing results to the adapter with setData. Tapping a row opens AddCarInfoActivity with
 * that car. A confirmed delete sends the car id through a RemoveCarPresenter created on first use.
 * The tapped position is kept in removePosition and dropped from the adapter only when showSucceed
 * reports a response from the delete endpoint. EventBus handlers switch delete mode on code 134
 * and reload after a saveOrUpdate message.
 */
package com.quaralix.czddsj.function.addcar.carmanager.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.fragment.BaseListFragment;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.function.addcar.AddCarInfoActivity;
import com.quaralix.czddsj.function.addcar.carmanager.adapter.CarListAdapter;
import com.quaralix.czddsj.function.addcar.carmanager.bean.ShowCarBean;
import com.quaralix.czddsj.function.addcar.carmanager.carpresenter.CarListPresenter;
import com.quaralix.czddsj.function.addcar.carmanager.carpresenter.RemoveCarPresenter;
import com.quaralix.czddsj.function.addcar.carmanager.carview.CarListView;
import com.quaralix.czddsj.function.addcar.carmanager.params.RemoveCarParams;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.SoftReference;
import java.util.List;

public class CarListFrag extends BaseListFragment implements CarListView{

    CarListPresenter carPresenter;
    CarListAdapter carAdapter; // 车辆的adapter
    /**
     * The soft reference lets the dialog be collected under memory pressure; showProgress builds a
     * new one when get() returns null.
     */
    private SoftReference<ProgressDialog> progressDialog;// 加载dialog
    RemoveCarPresenter removePresenter;
    /**
     * Set just before each delete request and read when its success arrives; only the latest
     * position is kept.
     */
    int removePosition;


    @Override
    public void load() {
        // The first call refreshes and flips isLoaded to true, so later calls do nothing.
        if (!isLoaded) {
            onRefresh();
            isLoaded = !isLoaded;
        }
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show) {
            // A dialog is built when none exists yet or the reference was cleared, and its title
            // is set only then.
            if (progressDialog == null || progressDialog.get() == null) {
                progressDialog = new SoftReference<ProgressDialog>(new ProgressDialog(activity));
                progressDialog.get().setTitle("加载中...");
            }
            progressDialog.get().show();
        } else {
            // Hiding does nothing when no dialog was built or it was collected.
            if (progressDialog != null && progressDialog.get() != null) {
                progressDialog.get().dismiss();
            }
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg object) {
        // Delete responses are recognised by comparing the response's API with the remove
        // presenter's endpoint, ignoring case. A null removePresenter means no delete was sent, so
        // nothing is removed.
        if (removePresenter != null && object.getApi().equalsIgnoreCase(removePresenter.getModel().getApiInterface())) {// 删除车
            if (carAdapter != null) {
                carAdapter.removeItem(removePosition);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        carAdapter = new CarListAdapter();
        // 车辆列表的item点击事件
        carAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ShowCarBean>() {
            @Override
            public void onItemClick(View itemV, int position, ShowCarBean showCarBean) {
                Log.i("BAIDUMAPFORTEST", "onItemClick: "+showCarBean);
                Intent intent =new Intent(activity,AddCarInfoActivity.class);
                Bundle bundle=new Bundle();
                // The car is stored as a Serializable inside a nested Bundle under "bundle", so
                // the receiver must read both keys.
                bundle.putSerializable("showCarBean",showCarBean);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
        });
        // 车辆 item 删掉
        carAdapter.setRemoveListener(new CarListAdapter.OnRemoveListener<ShowCarBean>() {
            @Override
            public void onRemove(View view, final int position, final ShowCarBean showCarBean) {
                // Not cancelable, so only the two buttons close the dialog; the negative button
                // has no listener and just dismisses it.
                new  AlertDialog.Builder(activity).setTitle("是否确认删除该车辆？")
                        .setCancelable(false)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Created on the first confirmed delete and reused for later ones.
                                if (removePresenter == null) {
                                    removePresenter = new RemoveCarPresenter(CarListFrag.this);
                                }
                                // Stored before the request so showSucceed can find the row when
                                // the response arrives.
                                CarListFrag.this.removePosition = position;
                                removePresenter.accessServer(new RemoveCarParams(showCarBean.getId()));// 删除车
                            }
                        }).create().show();
            }
        });
        return carAdapter;
    }

    @Override
    public BaseListPresenter setPresenter() {
        if (carPresenter == null) {
            carPresenter = new CarListPresenter(this,ShowCarBean.class);
        }
        return carPresenter;
    }

    @Override
    public BaseParams setParams() {
        return null;
    }

    @Override
    public void carBeans(List<ShowCarBean> beans) {
        setData(beans);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onManagerCarsEvent(BaseEvent<Boolean> mEvent) {
        // Only code 134, posted by CarManagerActivity's menu toggle and back key, reaches the
        // adapter. true shows the delete buttons and false hides them.
        if (mEvent.getRequestCode() == 134) {
            boolean show = mEvent.getContent();
            if (carAdapter != null) {
                carAdapter.setShowDel(show);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void addCarResultEvent(BaseHttpMsg msg) {
        // Handles only messages naming the saveOrUpdate endpoint that SaveCarPresenter uses: it
        // shows the server message in a long snackbar, then reloads the list.
        if (msg.getApi().equalsIgnoreCase("http://api.example/api/driver/car/saveOrUpdate")) {
            SnackbarUtils.LongSnackbar(rootView,msg.getMsg()).show();
            onRefresh();// 刷新
        }
    }
}
