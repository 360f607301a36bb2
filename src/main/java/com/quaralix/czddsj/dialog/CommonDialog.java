package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.quaralix.czddsj.main.bean.CarBean;

import java.util.List;

/**
 * 通用对话框：网络提醒、上线类型选择、上线车辆选择、添加车辆提示等
 */
public class CommonDialog {

    Context context;
    Activity activity;
    AlertDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public CommonDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 网络断开提醒
     */
    public void showNetWork() {
        show(new AlertDialog.Builder(context)
                .setTitle("网络连接已断开")
                .setMessage("当前网络不可用，请检查网络设置")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }));
    }

    /**
     * 选择上线类型：代驾回调 2，其它回调 1
     */
    public void chooseOnLineTypeNewMain(final SelectCallback callback) {
        show(new AlertDialog.Builder(context)
                .setTitle("请选择上线类型")
                .setItems(new String[]{"代驾", "其它"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.callBack(which == 0 ? 2 : 1);
                    }
                }));
    }

    /**
     * 选择上线车辆，回调所选车辆的下标
     */
    public void NewchooseDriverCars(List<CarBean> cars, int checkedItem, final SelectCallback callback) {
        show(new AlertDialog.Builder(context)
                .setTitle("请选择上线车辆")
                .setSingleChoiceItems(new CarListAdapter(context, cars), checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        callback.callBack(which);
                    }
                })
                .setNegativeButton("取消", null));
    }

    /**
     * 没有车辆时提示添加车辆
     */
    public void showAddDriverCar() {
        show(new AlertDialog.Builder(context)
                .setTitle("暂无车辆")
                .setMessage("您还没有添加车辆，请先添加车辆再上线")
                .setPositiveButton("确定", null));
    }

    public interface SelectCallback {
        void callBack(int which);
    }
}
