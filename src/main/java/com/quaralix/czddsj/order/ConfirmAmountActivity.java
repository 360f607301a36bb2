/*
 * Settlement screen for an order that has reached its destination. It shows the fare breakdown
 * passed in, and lets the driver add a road toll, a long-distance fee and other charges.
 * Confirming posts everything to orderArrived. Every exit returns result code 20 with "result" and
 * the incoming "position": cancel and back return "NO", and a successful settlement returns "OK"
 * or "OK_Two" depending on oneClient. A failed settlement keeps the screen open.
 */
package com.quaralix.czddsj.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.primitives.Doubles;
import com.loopj.android.http.RequestParams;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.MyOrderAmount;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.dialog.ToastDialog;
import com.quaralix.czddsj.http.ActivityResponseHandler;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.order.orderactivity.bean.OrderFinishedEvent;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * 订单结算：显示订单费用，司机可加路桥费、远途费和其他费用，确认后在服务器结算。
 * 返回 resultCode 20，"result"：OK（唯一的订单）、OK_Two（两个订单之一，带 "position"）或 NO（未结算）
 */
public class ConfirmAmountActivity extends BaseActivity implements View.OnClickListener {

    OrderInfo orderInfo;
    MyOrderAmount orderAmount;
    boolean oneClient;
    int position;
    /**
     * Never changed in the shown code, so every settlement is sent with payType 1.
     */
    int payType = 1;// 现金

    EditText roadTollInput;
    EditText remoteFeeInput;
    EditText otherFeeInput;
    ApiRequestHelper requestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_amount);
        requestHelper = new ApiRequestHelper(this);
        // The caller must pass a "bundle" extra holding "orderInfo" and "orderAmount". Both are
        // used immediately to fill the labels.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
        orderAmount = (MyOrderAmount) bundle.getSerializable("orderAmount");
        // Chooses between "OK" and "OK_Two" on success. "position" is echoed back unchanged, so
        // the caller knows which order was settled.
        oneClient = bundle.getBoolean("oneClient");
        position = bundle.getInt("position");

        ((TextView) findViewById(R.id.tv_confirm_order)).setText(orderInfo.getServiceType() + "  " + orderInfo.getReservationAddress()
                + " → " + orderInfo.getDestination());
        ((TextView) findViewById(R.id.tv_confirm_total)).setText(orderAmount.getTotalAmount() + " 元");
        ((TextView) findViewById(R.id.tv_confirm_detail)).setText("起步价 " + orderAmount.getBaseAmount() + " 元，里程费 "
                + orderAmount.getDistanceAmount() + " 元，等待费 " + orderAmount.getWaitAmount() + " 元（等待 "
                + orderInfo.getWaitMinutes() + " 分钟）");
        roadTollInput = (EditText) findViewById(R.id.edt_road_toll);
        remoteFeeInput = (EditText) findViewById(R.id.edt_remote_fee);
        otherFeeInput = (EditText) findViewById(R.id.edt_other_fee);
        findViewById(R.id.btn_settle).setOnClickListener(this);
        findViewById(R.id.btn_settle_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settle:
                settle();
                break;
            case R.id.btn_settle_cancel:
                finishWithResult("NO");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is treated the same as cancel, so the caller always receives a result.
        finishWithResult("NO");
    }

    /**
     * 到达终点，结算订单
     */
    private void settle() {
        RequestParams params = new RequestParams();
        params.put("id", orderInfo.getId());
        params.put("distance", orderInfo.getDistance());
        params.put("waitMinutes", orderInfo.getWaitMinutes());
        // Each fee field goes through fee(), so a blank or unreadable field is sent as 0.
        params.put("roadToll", fee(roadTollInput));
        params.put("remoteFee", fee(remoteFeeInput));
        params.put("otherCharges", fee(otherFeeInput));
        params.put("payType", payType);
        ApiClient.post("http://ride-service.example/api/driver/orderArrived", params, new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> result = requestHelper.resultByJson(responseString, null);
                if (result == null) {
                    ToastDialog.show(ConfirmAmountActivity.this, "结算失败");
                } else if (!result.get(0).equalsIgnoreCase("OK")) {
                    ToastDialog.show(ConfirmAmountActivity.this, "结算失败，" + result.get(1));
                } else {
                    // The check reads the server message only after an "OK" status. When the
                    // message contains this text, an offline event is posted before the screen
                    // closes, and the result is still sent.
                    if (result.get(1).contains("余额不足")) {//余额不足,强制下线
                        EventBus.getDefault().post(new OrderFinishedEvent(20, "offline"));
                    }
                    finishWithResult(oneClient ? "OK" : "OK_Two");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only shows a message. The screen stays open so the driver can
                // retry.
                ToastDialog.show(ConfirmAmountActivity.this, "结算失败，请检查网络");
            }
        });
    }

    /**
     * Doubles.tryParse returns null instead of throwing on bad input. So "" and "abc" give 0, and
     * "12.5" gives 12.5.
     */
    private double fee(EditText input) {
        Double value = Doubles.tryParse(input.getText().toString());
        return value == null ? 0 : value;
    }

    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("position", position);
        // Result code 20 is used for every outcome; callers tell them apart by the "result" extra.
        setResult(20, intent);
        finish();
    }
}
