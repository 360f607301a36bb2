/*
 * Shows one AlertDialog at a time for the driver screens. Every public method builds a dialog and
 * passes it to the private show, which dismisses this instance's current dialog first and then
 * keeps the new one in the dialog field. Results come back through two interfaces. SelectCallback
 * gets an int; ActionListener gets the caller's family code plus a tag that is a Boolean, an
 * Integer index or a String, depending on which dialog sent it.
 */
package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.main.bean.CarBean;

import java.util.List;

/**
 * 通用对话框：网络提醒、上线类型选择、上线车辆选择、添加车辆提示等
 */
public class CommonDialog {

    /**
     * Every dialog is built from this context. activity is set only when a constructor receives an
     * Activity and is otherwise null.
     */
    Context context;
    Activity activity;
    /**
     * The dialog most recently created by show; it is null before the first call.
     */
    AlertDialog dialog;

    /**
     * The instanceof check means an application or service context leaves activity null instead of
     * failing the cast.
     */
    public CommonDialog(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Takes both values as given, with no check that they match.
     */
    public CommonDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Returns false both before any dialog is built and after the last one is closed.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismissing first keeps at most one dialog from this instance on screen. The field then
     * points at the new dialog, so dismiss and isShowing act on it.
     */
    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 网络断开提醒
     */
    public void showNetWork() {
        // Not cancelable, so back presses do nothing; the Cancel button has a null listener and
        // only closes the dialog.
        show(new AlertDialog.Builder(context)
                .setTitle("网络连接已断开")
                .setMessage("当前网络不可用，请检查网络设置")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // NEW_TASK lets startActivity work even when context is not an Activity,
                        // which the platform requires in that case.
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
                        // Maps list position to a type code: row 0 (代驾) gives 2 and row 1 gives 1.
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
                        // A single-choice tap does not close the dialog by itself, unlike
                        // setItems, so it is dismissed here before the callback runs.
                        dialogInterface.dismiss();
                        // which is the row index in cars, e.g. tapping the third car passes 2.
                        callback.callBack(which);
                    }
                })
                .setNegativeButton("取消", null));
    }

    /**
     * 没有车辆时提示添加车辆
     */
    public void showAddDriverCar() {
        // The OK button has no listener and just closes; the dialog stays cancelable by the back
        // key.
        show(new AlertDialog.Builder(context)
                .setTitle("暂无车辆")
                .setMessage("您还没有添加车辆，请先添加车辆再上线")
                .setPositiveButton("确定", null));
    }

    /**
     * 确认离开订单页面：确定时 sure(family, true)
     */
    public void confirmReturn(final int family, final ActionListener listener) {
        confirm(family, "订单还未完成，确定离开订单页面吗？", listener);
    }

    /**
     * 确认已到达目的地：确定时 sure(family, true)
     */
    public void orderArrivedConfirm(final int family, final ActionListener listener) {
        confirm(family, "已到达目的地，确定结束服务并结算吗？", listener);
    }

    /**
     * Shared by confirmReturn and orderArrivedConfirm. Boolean.TRUE has the static type Boolean,
     * so Java picks sure(int, Object), not the String overload. Cancel sends no callback at all.
     */
    private void confirm(final int family, String message, final ActionListener listener) {
        show(new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.sure(family, Boolean.TRUE);
                    }
                }));
    }

    /**
     * 两个订单时选择要结算的订单：sure(family, 订单下标)
     */
    public void orderArrivedConfirmTwo(List<OrderInfo> orders, final int family, final ActionListener listener) {
        // Builds one label per order in list order, so the index passed back matches
        // orders.get(index). An empty list gives a dialog with only Cancel.
        String[] items = new String[orders.size()];
        for (int i = 0; i < orders.size(); i++) {
            items[i] = "订单 " + orders.get(i).getNo() + "：" + orders.get(i).getReservationAddress() + " → "
                    + orders.get(i).getDestination();
        }
        show(new AlertDialog.Builder(context)
                .setTitle("请选择要结算的订单")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Integer.valueOf boxes the index, so the Object overload receives it,
                        // e.g. the second order gives Integer 1.
                        listener.sure(family, Integer.valueOf(which));
                    }
                })
                .setNegativeButton("取消", null));
    }

    /**
     * 登录已失效，重新登录：sure(family, "账号;密码")
     */
    public void login(final int family, final ActionListener listener) {
        // The two inputs are built in code and stacked vertically as the dialog's custom view.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText nameInput = new EditText(context);
        nameInput.setHint("手机号");
        nameInput.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText passInput = new EditText(context);
        passInput.setHint("密码");
        passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(nameInput);
        layout.addView(passInput);
        show(new AlertDialog.Builder(context)
                .setTitle("登录已失效，请重新登录")
                .setView(layout)
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the phone is trimmed; the password goes exactly as typed.
                        // Concatenation makes the tag a String, so sure(int, String) is called.
                        // For example, phone 123 and password abc give "123;abc". A ';' inside the
                        // password adds another separator, so the receiver must split at the first
                        // one only.
                        listener.sure(family, nameInput.getText().toString().trim() + ";" + passInput.getText().toString());
                    }
                }));
    }

    /**
     * 输入提现支付密码：sure(action, 密码)
     */
    public void confirmPayPwd(final int action, final ActionListener listener) {
        // Digit keyboard with masked input; a paste can still put other characters in the field.
        final EditText pwdInput = new EditText(context);
        pwdInput.setHint("请输入支付密码");
        pwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        show(new AlertDialog.Builder(context)
                .setTitle("支付密码")
                .setView(pwdInput)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Sent untrimmed and possibly empty through the String overload, with
                        // action as the family code.
                        listener.sure(action, pwdInput.getText().toString());
                    }
                }));
    }

    /**
     * 预约订单的处理：callBack(1) 开始订单，callBack(2) 联系乘客
     */
    public void handleReservationOrder(final SelectCallback callback) {
        show(new AlertDialog.Builder(context)
                .setTitle("预约订单")
                .setItems(new String[]{"开始订单", "联系乘客"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Adding 1 turns row 0 into 1 (start order) and row 1 into 2 (contact
                        // passenger).
                        callback.callBack(which + 1);
                    }
                }));
    }

    /**
     * Carries a single int whose meaning depends on the dialog: a type code, a car index or an
     * action number.
     */
    public interface SelectCallback {
        void callBack(int which);
    }

    /**
     * family is the int the caller passed in, returned unchanged, so one listener can tell dialogs
     * apart. Which sure overload runs depends on the static type of the tag, not its runtime type.
     */
    public interface ActionListener {
        void sure(int family, Object tag);

        void sure(int family, String tag);

        void chooseDriverCar(int groupPosition, int childPosition);
    }
}
