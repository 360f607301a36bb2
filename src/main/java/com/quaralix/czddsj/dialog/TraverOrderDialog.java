/*
 * Presents one incoming ride-share order in a dialog the back key cannot close, fills the views
 * from the order bean, and speaks an announcement one second after showing. The caller constructs
 * it with an order, then calls show with an OnTakeListener. Sliding the switch on reports a take
 * and closes the dialog; the cancel image closes it without calling back. The shown flag and the
 * handler link show and dismiss: show sets shown and queues message 19, and dismiss clears shown,
 * stops speech and drops pending messages.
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

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.TraverOrderBean;
import com.quaralix.app.utils.DateUtils;
import com.quaralix.app.utils.Speaker;
import com.quaralix.czddsj.view.WiperSwitch;
import com.google.common.primitives.Longs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class TraverOrderDialog implements View.OnClickListener,WiperSwitch.OnSlipperChangedListener {
	Activity activity;
	TraverOrderBean order;
	Dialog dialog;
	ImageView cancelImg;
	WiperSwitch takeSwitch;
	OnTakeListener callback;
    TextView timeText,desText,messText,reservationAddressText,destinationText,orderTypeText,pdFlagText;
    boolean shown;
    Speaker speaker;
	public TraverOrderDialog(Activity context, TraverOrderBean order) {
		this.activity = context;
		this.order = order;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Because of this, only the cancel image, the switch or a call to dismiss closes the
		// dialog.
		dialog.setCancelable(false);
	}

	public void show(OnTakeListener callback) {
		this.callback = callback;
		// The layout is installed on the window after this call, so all the view lookups in
		// initViews happen after the dialog is shown.
		dialog.show();
		//语音提示
		speaker = new Speaker(activity);
        //界面
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_take_traver_order);
		initViews(window);
		// The distance is put into an HTML fragment so that the number appears enlarged and
		// coloured.
		desText.setText(Html.fromHtml("行程距离约 <big><font color='#Fe8a03'> " + this.order.getDistance() + " 千米</font></big>"));
		shown = true;
        // Message 19 fires after 1000 ms and triggers the voice announcement in the handler, but
        // only if the dialog is still shown by then.
        handler.sendEmptyMessageDelayed(19,1000);
	}

	private void initViews(Window window) {
		cancelImg = (ImageView)window.findViewById(R.id.img_cancel);
		takeSwitch = (WiperSwitch)window.findViewById(R.id.wiper_take);
		takeSwitch.setDrawable(R.drawable.img_order_on
				, R.drawable.img_order_off, R.drawable.img_order_slipper);

		orderTypeText = (TextView)window.findViewById(R.id.tv_order_type);
		pdFlagText = (TextView)window.findViewById(R.id.tv_pdFlag);
		timeText = (TextView)window.findViewById(R.id.tv_order_time);
		desText = (TextView)window.findViewById(R.id.tv_order_des);
		messText = (TextView) window.findViewById(R.id.tv_mess);
		reservationAddressText = (TextView) window.findViewById(R.id.tv_reservationAddress);
		destinationText = (TextView) window.findViewById(R.id.tv_destination);

		String type = "";
		// compareTo ignores BigDecimal scale, so a type of 49.0 still matches 49. Any value other
		// than 49, 50 or 51 leaves type empty, and the label then ends right after the dot.
		if (order.getType().compareTo(new BigDecimal(49)) == 0) {
			type = "市内";
		} else if (order.getType().compareTo(new BigDecimal(50)) == 0) {
			type = "城际";
		} else if (order.getType().compareTo(new BigDecimal(51)) == 0) {
			type = "寄货";
			pdFlagText.setVisibility(View.GONE);
		}
		orderTypeText.setText("顺风车·" + type);
		// For type 51 this text is still set, but the view stays GONE from the branch above.
		if (order.isPdFlag()) {
			pdFlagText.setText("拼车");
		} else {
			pdFlagText.setText("包车");
		}
		// Start and end arrive as millisecond strings. Each is formatted to yyyy-MM-dd HH:mm:ss
		// and then parsed back into a DateTime. Any exception along the way is caught, and
		// timeText keeps its layout text.
		try {
			String startStr = getDateToString(Longs.tryParse(order.getStartTime()));
			String endStr = getDateToString(Longs.tryParse(order.getEndTime())) ;
            DateTime startTime = DateUtils.forPattern(startStr,"yyyy-MM-dd HH:mm:ss");
            DateTime endTime = DateUtils.forPattern(endStr,"yyyy-MM-dd HH:mm:ss");
			if (startTime != null && endTime!= null) {
				timeText.setText(Html.fromHtml( DateUtils.getDatetime(startTime) + " 至 " + DateUtils.getDatetime(endTime)) );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The note line becomes visible only for a non-empty note; otherwise it keeps the
		// visibility set in the layout.
		if (order.getMess() != null && !order.getMess().isEmpty()) {
			messText.setVisibility(View.VISIBLE);
			messText.setText("备注:" + order.getMess());
		}

		String order_reservation_address = "";
		String order_destination = "";
		// A city prefix ending in "·" is added only when the city is non-empty. For example, city
		// A and address B give "A·B", while an empty city gives just "B".
		if (order.getStartCity() != null && !order.getStartCity().isEmpty()) {
			order_reservation_address = order.getStartCity() + "·";
		}
		if (order.getEndCity() != null && !order.getEndCity().isEmpty()) {
			order_destination = order.getEndCity() + "·";
		}
		order_reservation_address = order_reservation_address + order.getReservationAddress();
		order_destination = order_destination + order.getDestination();
		reservationAddressText.setText(order_reservation_address);
		destinationText.setText(order_destination);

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
		if (checkState) {
			callback.take(checkState);
            dismiss();
		}
	}

    private void speak(String msg){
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
     * Processes messages on the looper of the thread that built this object: 18 dismisses the
     * dialog and 19 speaks the order.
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
                            msgWarn = "来新订单啦，顺风车订单。从" + order.getReservationAddress() + "出发，到" +order.getDestination();
                        } else {
                            msgWarn = "来新订单啦，顺风车订单。从" + order.getReservationAddress() + "出发";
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
     * Formats epoch milliseconds in the device's default time zone, using a new SimpleDateFormat
     * on each call.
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
        // Clean-up runs only while shown is set. It stops any speech and removes every pending
        // message, so no announcement can start after the dialog closes.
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
        // The window is dismissed only if it is still visible.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
