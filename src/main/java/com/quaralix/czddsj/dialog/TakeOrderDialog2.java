/*
 * Shows a new order for a driver to accept by sliding a switch, reads the order aloud, and closes
 * itself after a timeout. show must follow construction. It fills the views, works out the
 * straight-line distance from the driver to the pickup point, and queues two handler messages.
 * Message 19 speaks the order after two seconds. Message 18 drops the order from OrderCache and
 * closes the dialog after the given delay. Sliding the switch on calls the listener and closes;
 * the cancel icon only closes. dismiss stops speech and clears pending messages once, guarded by
 * the speaking flag.
 */
package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.quaralix.app.utils.VoiceUtils;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.main.cache.OrderCache;
import com.quaralix.czddsj.view.WiperSwitch;
import com.google.common.primitives.Longs;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakeOrderDialog2 implements View.OnClickListener, WiperSwitch.OnSlipperChangedListener {

    Activity activity;
    Context context;
    Dialog dialog;
    ImageView cancelButton;
    WiperSwitch takeSwitch;
    /**
     * May be null. Then no distance is shown or spoken.
     */
    AMapLocation location;

    TakeOrderListener listener;
    OrderBean order;

    TextView
            orderTypeView,
            pdFlagView,
            timeView,
            desView,
            peopleView,
            reservationView,
            addAmountView,
            destinationView;

    /**
     * Set in show as kilometres with two decimals, then rewritten into a full phrase by message
     * 19. It stays null when there is no location.
     */
    String distanceText;
    /**
     * True from show until the first dismiss. It gates the speech in message 19 and makes
     * dismiss's cleanup run only once.
     */
    boolean speaking;
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    if(order!=null){
                        // Only the timeout path removes the order from OrderCache. Accepting or
                        // cancelling does not remove it here.
                        if(OrderCache.instance().getMap().containsKey(order.getId())) {
                            OrderCache.instance().getMap().remove(order.getId());
                        }
                    }
                    dismiss();
                    break;
                case 19:
                    // Speech is skipped if the dialog was dismissed before this message ran, since
                    // speaking is then false.
                    if (speaking&&order!=null) {
                        String addAmount="";
                        if(order.isAddAmountFlag()) {
                            addAmount="客户额外加价"+order.getAddAmount()+"元";
                        }
                        // Example: "3.25" becomes "距离您3.25公里，". With no location the phrase
                        // becomes empty.
                        if (distanceText != null) {
                            distanceText = "距离您" + distanceText + "公里，";
                        } else {
                            distanceText = "";
                        }
                        String reservation="";
                        if(order.isSetOutFlag()){
                            reservation="预约,";
                        }
                        if (order.getDestination() != null && !order.getDestination().equalsIgnoreCase("")) {
                            VoiceUtils.speak("来新订单啦，" + " "+reservation+order.getServiceTypeStr() + "订单。"+addAmount+ distanceText + "从" + order.getReservationAddress() + "出发，到" + order.getDestination());
                        } else {
                            VoiceUtils.speak("来新订单啦，" +" "+reservation+ order.getServiceTypeStr() + "订单。"+addAmount + distanceText + "从" + order.getReservationAddress() + "出发");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Defaults to 30 seconds. show replaces it with its argument times 1000.
     */
    int delayMillis = 30 * 1000;

    public TakeOrderDialog2(Context context, Activity activity, AMapLocation location, OrderBean order) {
        this.context = context;
        this.activity = activity;
        this.location = location;
        this.order = order;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
    }

    public void show(int delayTime, TakeOrderListener listener) {
        // delayTime is in seconds. For example, 45 queues the timeout at 45000 ms.
        this.delayMillis = delayTime * 1000;
        this.listener = listener;
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_take_order);
        bindViews(window);
        // Needs both the order and a location. Otherwise the distance line is hidden and
        // distanceText stays null.
        if (order != null && location != null) {
            LatLng sourceLatLng = new LatLng(order.getTripLatLng().getStartLatitude(), order.getTripLatLng().getStartLongitude());
            LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Straight-line distance in metres between the pickup point and the driver, not a
            // route length.
            double distance = AMapUtils.calculateLineDistance(sourceLatLng, myLatLng);
            // For example, 4567.8 m becomes 4.5678 km, which formats as "4.57".
            distanceText = new DecimalFormat("#####0.00").format(distance / 1000);
            //预计用时：1分钟=300米
            int minute = (int) (distance / 300);
            desView.setText(Html.fromHtml("距离客户约 " + "<big><font color='#Fe8a03'> " + distanceText + " 千米</font></big>," + "大约需要 <big><font color='#Fe8a03'>" + minute + "</font></big> 分钟"));
        } else {
            desView.setVisibility(View.GONE);
        }
        // The timeout and the speech are queued on the same handler, so one
        // removeCallbacksAndMessages call in dismiss cancels both.
        handler.sendEmptyMessageDelayed(18, delayMillis);
        speaking = true;
        handler.sendEmptyMessageDelayed(19, 2000);
    }

    /**
     * Fills every field from the order. It runs after the content view is set, so the ids resolve
     * inside this window.
     */
    private void bindViews(Window window) {
        cancelButton = (ImageView) window.findViewById(R.id.img_cancel);
        takeSwitch = (WiperSwitch) window.findViewById(R.id.wiper_take);
        takeSwitch.setDrawable(R.drawable.img_order_on, R.drawable.img_order_off, R.drawable.img_order_slipper);

        orderTypeView = (TextView) window.findViewById(R.id.tv_order_type);
        pdFlagView = (TextView) window.findViewById(R.id.tv_pdFlag);
        peopleView = (TextView) window.findViewById(R.id.tv_people);
        timeView = (TextView) window.findViewById(R.id.tv_order_time);
        desView = (TextView) window.findViewById(R.id.tv_order_des);
        addAmountView = (TextView) window.findViewById(R.id.tv_add_amount);
        reservationView = (TextView) window.findViewById(R.id.tv_reservationAddress);
        destinationView = (TextView) window.findViewById(R.id.tv_destination);

        if (order.isAddAmountFlag()) {
            addAmountView.setVisibility(View.VISIBLE);
            addAmountView.setText(Html.fromHtml("该订单为加价订单，加价金额： " + "<big><font color='#Fe8a03'> " + order.getAddAmount() + "</font></big> 元"));
        } else {
            addAmountView.setVisibility(View.GONE);
        }

        orderTypeView.setText(order.getServiceTypeStr());
        //是否拼车
        if (order.getServiceType() == 4
                || order.getServiceType() == 1
                || order.getServiceType() == 6) {
            pdFlagView.setVisibility(View.VISIBLE);
            pdFlagView.setText(order.getTypeStr());
        }

        if (order.isSetOutFlag()) {
            // setouttime holds epoch milliseconds as text. It is shown as month, day, hour and
            // minute.
            timeView.setText(getDateToString(Longs.tryParse(order.getSetouttime())));
        } else {
            timeView.setText("现在");
        }
        reservationView.setText(order.getReservationAddress());
        destinationView.setText(order.getDestination());
        bindListeners();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        takeSwitch.setOnSlipperChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
        // Only sliding to on accepts. The listener gets true, then the dialog closes.
        if (checkState) {
            listener.take(checkState);
            dismiss();
        }
    }

    /**
     * 将毫秒时间戳转为“MM月dd日 HH时mm分”
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH时mm分");
        return sf.format(d);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 业务逻辑结束，关闭对话框
     */
    public void dismiss() {
        // The first call stops speech, cancels the timeout and any pending speech, and drops the
        // handler. Later calls only close the dialog if it is still showing.
        if (speaking) {
            speaking = false;
            VoiceUtils.stopSpeak();
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Acceptance callback. The dialogs in this package call take only with true.
     */
    public interface TakeOrderListener {
        void take(boolean checkState);
    }
}
