/*
 * Presents one incoming dedicated-line order in a dialog the back key cannot close, and speaks an
 * announcement two seconds after showing. Sliding the switch on reports a take to the
 * OnTakeListener passed to show and closes the dialog; the cancel image closes it without calling
 * back. The shown flag and the handler link show and dismiss the same way as in the ride-share
 * dialog. Here the type label is fixed, a passenger count can appear, and timeText is looked up
 * but never filled.
 */
package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.ZhuanXianOrderBean;
import com.quaralix.app.utils.Speaker;
import com.quaralix.czddsj.view.WiperSwitch;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZhuanXianOrderDialog implements View.OnClickListener, WiperSwitch.OnSlipperChangedListener {
    Activity activity;
    ZhuanXianOrderBean order;
    Dialog dialog;
    ImageView cancelImg;
    WiperSwitch takeSwitch;
    OnTakeListener callback;
    TextView timeText, desText, peopleText, reservationAddressText, destinationText, orderTypeText, pdFlagText;
    boolean shown;
    Speaker speaker;

    public ZhuanXianOrderDialog(Activity context, ZhuanXianOrderBean order) {
        this.activity = context;
        this.order = order;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot close the dialog; only the cancel image, the switch or dismiss can.
        dialog.setCancelable(false);
    }

    public void show(OnTakeListener callback) {
        this.callback = callback;
        // Views are looked up only after show has installed the layout on the window.
        dialog.show();
        //语音提示
        speaker = new Speaker(activity);
        //界面
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_take_zhuanxian_order);
        initViews(window);
        // The distance is set after initViews, as an HTML fragment with enlarged, coloured text.
        desText.setText(Html.fromHtml("行程距离约 <big><font color='#Fe8a03'> " + this.order.getDistance() + " 千米</font></big>"));
        shown = true;
        // The announcement is delayed by 2000 ms and is skipped if the dialog is dismissed first.
        handler.sendEmptyMessageDelayed(19, 2000);
    }

    private void initViews(Window window) {
        cancelImg = (ImageView) window.findViewById(R.id.img_cancel);
        takeSwitch = (WiperSwitch) window.findViewById(R.id.wiper_take);
        takeSwitch.setDrawable(R.drawable.img_order_on, R.drawable.img_order_off, R.drawable.img_order_slipper);
        orderTypeText = (TextView) window.findViewById(R.id.tv_order_type);
        pdFlagText = (TextView) window.findViewById(R.id.tv_pdFlag);
        peopleText = (TextView) window.findViewById(R.id.tv_order_people);
        timeText = (TextView) window.findViewById(R.id.tv_order_time);
        desText = (TextView) window.findViewById(R.id.tv_order_des);
        reservationAddressText = (TextView) window.findViewById(R.id.tv_reservationAddress);
        destinationText = (TextView) window.findViewById(R.id.tv_destination);
        // Logs the whole order bean through its toString under a fixed tag.
        Log.i("BAIDUMAPFORTEST", "initView: " + order);
        orderTypeText.setText("专线");
        if (order.isPdFlag()) {
            pdFlagText.setText("拼车");
        } else {
            pdFlagText.setText("包车");
        }
        // The count line appears only for a positive count. For example, 2 shows "2人", while null
        // or 0 leaves the line as the layout defines it.
        if (order.getPeople() != null && order.getPeople().compareTo(new BigDecimal(0)) > 0) {
            peopleText.setVisibility(View.VISIBLE);
            peopleText.setText(order.getPeople() + "人");
        }
        // Addresses are shown as they are, with no city prefix.
        reservationAddressText.setText(order.getReservationAddress());
        destinationText.setText(order.getDestination());
        bindListeners();
    }

    private void bindListeners() {
        cancelImg.setOnClickListener(this);
        takeSwitch.setOnSlipperChangedListener(this);
    }

    public interface OnTakeListener {
        void take(boolean isTake);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
        // Only the switch turning on reports a take; the callback must already have been stored by
        // show.
        if (checkState) {
            callback.take(checkState);
            dismiss();
        }
    }

    private void speak(String msg) {
        // Creates the speaker on demand if show has not already created it.
        if (speaker == null) {
            speaker = new Speaker(activity);
        }
        if (speaker != null) {
            speaker.speak(msg);
        }
    }

    int timeout = 40000;
    /**
     * Processes messages on the looper of the constructing thread: 18 dismisses the dialog and 19
     * speaks the order.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    dismiss();
                    break;
                case 19:
                    //warn
                    if (shown && order != null) {
                        String msgWarn;
                        if (order.getDestination() != null && !order.getDestination().equalsIgnoreCase("")) {
                            msgWarn = "来新订单啦，专线订单。从" + order.getReservationAddress() + "出发，到" +order.getDestination();
                        } else {
                            msgWarn = "来新订单啦，专线订单。从" + order.getReservationAddress() + "出发";
                        }
                        //语音播报
                        speak(msgWarn);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Formats epoch milliseconds in the default time zone, using a new formatter on each call.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Clean-up runs only while shown is set. It stops speech and removes all pending messages
        // before the window closes.
        if (shown) {
            shown = false;
            if (speaker != null) {
                //停止语音播报
                speaker.stopSpeak();
            }
            if (handler.hasMessages(19)) {
                handler.removeMessages(19);
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Dismisses the window only if it is still visible.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
