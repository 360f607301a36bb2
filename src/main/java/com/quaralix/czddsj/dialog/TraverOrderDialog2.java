/*
 * Shows a new order for a driver to accept with a slide switch, and reads it aloud one second
 * after it appears. show must follow construction. It binds every view from the order, shows the
 * trip distance the order carries, and queues message 19 for speech. Accepting calls the listener
 * with true and closes; the cancel icon only closes. dismiss stops speech and clears the handler
 * once, guarded by the speaking flag.
 */
package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.app.utils.DateUtils;
import com.quaralix.app.utils.VoiceUtils;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.TraverOrderBean;
import com.quaralix.czddsj.view.WiperSwitch;
import com.google.common.primitives.Longs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * 顺风车新订单接单对话框
 */
public class TraverOrderDialog2 implements View.OnClickListener, WiperSwitch.OnSlipperChangedListener {

    Activity activity;
    Dialog dialog;
    ImageView cancelButton;
    WiperSwitch takeSwitch;

    TraverTakeListener listener;
    TraverOrderBean order;

    TextView
            orderTypeView,
            pdFlagView,
            timeView,
            desView,
            messView,
            reservationView,
            destinationView;

    /**
     * True from show until the first dismiss. It gates speech and makes dismiss's cleanup run only
     * once.
     */
    boolean speaking;
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    dismiss();
                    break;
                case 19:
                    // Skipped once dismissed. The spoken text leaves out the destination when it
                    // is null or empty.
                    if (speaking&&order!=null) {
                        if (order.getDestination() != null && !order.getDestination().equalsIgnoreCase("")) {
                            VoiceUtils.speak("来新订单啦，" + "顺风车订单。从" + order.getReservationAddress() + "出发，到" + order.getDestination());
                        } else {
                            VoiceUtils.speak("来新订单啦，" + "顺风车订单。从" + order.getReservationAddress() + "出发");
                        }
                    }
                    break;
            }
        }
    };
    int delayMillis = 40 * 1000;

    public TraverOrderDialog2(Activity activity, TraverOrderBean order) {
        this.activity = activity;
        this.order = order;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
    }

    /**
     * Unlike TakeOrderDialog2, show queues no timeout, so the dialog stays open until it is
     * accepted or cancelled.
     */
    public void show(TraverTakeListener listener) {
        this.listener = listener;
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_take_traver_order);
        bindViews(window);
        // The distance comes from the order as is, with no location lookup.
        desView.setText(Html.fromHtml("行程距离约 " + "<big><font color='#Fe8a03'> " + order.getDistance() + " 千米</font></big>"));
        speaking = true;
        handler.sendEmptyMessageDelayed(19,1000);
    }

    private void bindViews(Window window) {
        cancelButton = (ImageView) window.findViewById(R.id.img_cancel);
        takeSwitch = (WiperSwitch) window.findViewById(R.id.wiper_take);
        takeSwitch.setDrawable(R.drawable.img_order_on, R.drawable.img_order_off, R.drawable.img_order_slipper);
        orderTypeView = (TextView) window.findViewById(R.id.tv_order_type);
        pdFlagView = (TextView) window.findViewById(R.id.tv_pdFlag);
        timeView = (TextView) window.findViewById(R.id.tv_order_time);
        desView = (TextView) window.findViewById(R.id.tv_order_des);
        messView = (TextView) window.findViewById(R.id.tv_mess);
        reservationView = (TextView) window.findViewById(R.id.tv_reservationAddress);
        destinationView = (TextView) window.findViewById(R.id.tv_destination);
        String type="";
        // Compared with compareTo, so 49 and 49.0 both match. 49 gives 市内, 50 gives 城际, 51 gives
        // 寄货, and any other value leaves the type text empty.
        if(order.getType().compareTo(new BigDecimal(49))==0){
            type = "市内";
        }else if(order.getType().compareTo(new BigDecimal(50))==0){
            type = "城际";
        }else if(order.getType().compareTo(new BigDecimal(51))==0){
            type = "寄货";
            // Only the goods type hides the ride-share label. It still gets its text below.
            pdFlagView.setVisibility(View.GONE);
        }
        orderTypeView.setText("顺风车·"+type);
        if(order.isPdFlag()){
            pdFlagView.setText("拼车");
        }else{
            pdFlagView.setText("包车");
        }
        // Start and end are epoch-millisecond strings. They are formatted to text and parsed back
        // into DateTime by DateUtils. Any exception is printed, and the time line keeps its layout
        // text.
        try {
            //转换传过来的时间格式
            DateTime startTime = DateUtils.forPattern(getDateToString(Longs.tryParse(order.getStartTime())), "yyyy-MM-dd HH:mm:ss");
            DateTime endTime = DateUtils.forPattern(getDateToString(Longs.tryParse(order.getEndTime())), "yyyy-MM-dd HH:mm:ss");
            // The range is shown only when both ends parse.
            if(startTime!=null && endTime!=null) {
                timeView.setText(Html.fromHtml(DateUtils.getDatetime(startTime)+" 至 "+DateUtils.getDatetime(endTime)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The note line appears only for non-empty text.
        if(order.getMess()!=null&&!order.getMess().isEmpty()){
            messView.setVisibility(View.VISIBLE);
            messView.setText("备注:"+order.getMess());
        }
        // A non-empty city is prefixed with a middle dot, so city X and address Y give "X·Y".
        // Without a city, only the address is shown.
        String startCity = order.getStartCity()!=null && !order.getStartCity().isEmpty() ? order.getStartCity()+"·"  : "";
        String endCity = order.getEndCity()!=null && !order.getEndCity().isEmpty() ? order.getEndCity()+"·"  : "";
        String reservationAddress = startCity+order.getReservationAddress();
        String destination = endCity+order.getDestination();
        reservationView.setText(reservationAddress);
        destinationView.setText(destination);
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
     * 将毫秒时间戳转为“yyyy-MM-dd HH:mm:ss”
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 业务逻辑结束，关闭对话框
     */
    public void dismiss() {
        // The first call stops speech, cancels the pending speech message, and drops the handler.
        // Later calls only close the dialog if it is still showing.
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

    public interface TraverTakeListener {
        void take(boolean checkState);
    }
}
