/*
 * Balance top-up screen for the driver. It shows the balance (first from the "mybalance" extra,
 * then from the server) and the first recharge bonus rule, lets the driver pick a preset amount or
 * type one, and on tapping a payment method sets payUrl and sends the recharge request. The reply
 * is handed to PayByAli or PayByWX. Alipay results return through payResult, since this activity
 * is the PayResultListener, and WeChat results return through a broadcast caught by
 * OrderMessageReceiver. Both success paths call loadData again to refresh the figures. The
 * receiver is registered in onCreate and must be unregistered in onDestroy.
 */
package com.quaralix.czddsj.menuActivity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.DriverAmount;
import com.quaralix.czddsj.bean.RechargeGiveItem;
import com.quaralix.czddsj.dialog.CommonDialog;
import com.quaralix.czddsj.dialog.ToastDialog;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.HttpListResult;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.listener.PayResultListener;
import com.quaralix.czddsj.menuActivity.account.accountinfo.NewMyAccountInfoActivity;
import com.quaralix.app.utils.JsonUtils;
import com.quaralix.app.utils.ToastUtils;
import com.google.common.primitives.Doubles;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyAccountActivity extends BaseActivity  implements TextWatcher, View.OnClickListener,PayResultListener {

    TextView chargeDesText;//充值描述
    TextView tixianHistoryText;//提现记录
    TextView balanceText;//余额显示
    EditText sumEdit;//充值金额输入框
    Button sumButton0, sumButton1, sumButton2, sumButton3, sumButton4, sumButton5;//金额选择按钮
    Button payCommitButton;//充值按钮
    ImageButton backButton;//返回
    LinearLayout aliPayLayout;
    LinearLayout wxPayLayout;
    TextView aliPayText;//支付宝选中文字
    TextView wxPayText;//微信选中文字

    /**
     * Set only by tapping a payment method; recharge refuses to send while it is null or empty,
     * and its value also chooses how the server reply is parsed.
     */
    String payUrl;//支付地址
    ApiRequestHelper httpHelper;
    DriverAmount driverAmount;
    /**
     * The amount to send, taken from a preset button's text or from the typed value; it is 0 when
     * the field is empty or cannot be parsed.
     */
    double selectedAmount;
    CommonDialog payHelper;

    /**
     * Created and registered in onCreate and released in onDestroy, so it is live for exactly the
     * activity's lifetime.
     */
    OrderMessageReceiver messageReceiver;//接收微信支付结果广播

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_new);
        initBackButton();
        registerMessageReceiver();
        initViews();
        Bundle bundle = getIntent().getExtras();
        String balance = null;
        if (bundle != null) {
            balance = bundle.getString("mybalance");
        }
        // A balance passed in by the caller is shown right away; the reply from loadData later
        // overwrites it with the server value.
        if (!TextUtils.isEmpty(balance)) {
            balanceText.setText(balance+" 元");
        }
        loadData();
    }

    /**
     * Runs at creation and again after each successful recharge; the helpers are created only on
     * the first call, so repeat calls reuse them. The two requests are asynchronous and update
     * their own views independently, so either may finish first.
     */
    private void loadData() {
        if (isNull(payHelper)) {
            payHelper = new CommonDialog(this);
        }
        if (isNull(httpHelper)) {
            httpHelper = new ApiRequestHelper(this);
        }

        ApiClient.post("http://taxi.example/api/driver/amount", new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("BAIDUMAPFORTEST", "onFailure: getDriverYeAmountByJson:" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("BAIDUMAPFORTEST", "onSuccess: getDriverYeAmountByJson:" + responseString);
                driverAmount = httpHelper.getDriverYeAmountByJson(responseString, null);
                if (driverAmount != null) {
                    balanceText.setText(driverAmount.getYe() + " 元");
                }
            }
        });


        ApiClient.get("http://taxi.example/api/getGive", new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("BAIDUMAPFORTEST", "onFailure: URL_RECHARGE_GIVE:" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("BAIDUMAPFORTEST", "onSuccess: URL_RECHARGE_GIVE:" + responseString);
                HttpListResult<List<RechargeGiveItem>> rechargeGiveResult = JsonUtils.getHttpListResult(responseString, RechargeGiveItem.class);
                // Returns early on an unparsable reply or an empty list, leaving the description
                // text as the layout set it.
                if (rechargeGiveResult == null || rechargeGiveResult.getData() == null || rechargeGiveResult.getData().isEmpty()) {
                    return;
                }
                // Only the first bonus rule is used, and it is shown in orange only when its given
                // amount is above 0, e.g. a rule with base 100 and given 20 reads 充值, then the
                // base, 送, then the given amount.
                RechargeGiveItem item = rechargeGiveResult.getData().get(0);
                if (item.getGiven_gmount() > 0D) {
                    String chargeDes = "充值 " + item.getBase_amount() + " 送 " + item.getGiven_gmount();
                    chargeDesText.setText(chargeDes);
                    chargeDesText.setTextColor(ContextCompat.getColor(MyAccountActivity.this, R.color.orange));
                }
            }
        });
    }

    //注册微信支付广播
    public void registerMessageReceiver() {
        messageReceiver = new OrderMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver ahead of lower-priority ones for ordered broadcasts.
        // On Android 13 and later it is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        filter.setPriority(1000);
        filter.addAction("com.quaralix.czddsj.WXPAY_RESULT_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
    }

    private void initBackButton() {
        backButton = findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        balanceText = findViewById(R.id.tv_myBalance);
        chargeDesText = findViewById(R.id.tv_charge_des);
        tixianHistoryText = findViewById(R.id.tv_tixian_history);
        sumButton0 = findViewById(R.id.btn_sum_0);
        sumButton1 = findViewById(R.id.btn_sum_1);
        sumButton2 = findViewById(R.id.btn_sum_2);
        sumButton3 = findViewById(R.id.btn_sum_3);
        sumButton4 = findViewById(R.id.btn_sum_4);
        sumButton5 = findViewById(R.id.btn_sum_5);
        sumEdit = findViewById(R.id.edt_sum);
        aliPayLayout = findViewById(R.id.ly_pay_ali);
        wxPayLayout = findViewById(R.id.ly_pay_wx);
        aliPayText = findViewById(R.id.tv_pay_ali);
        wxPayText = findViewById(R.id.tv_pay_wx);
        payCommitButton = findViewById(R.id.btn_pay_commit);
        setListeners();
    }

    private void setListeners() {
        sumButton0.setOnClickListener(this);
        sumButton1.setOnClickListener(this);
        sumButton2.setOnClickListener(this);
        sumButton3.setOnClickListener(this);
        sumButton4.setOnClickListener(this);
        sumButton5.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        payCommitButton.setOnClickListener(this);
        tixianHistoryText.setOnClickListener(this);

        sumEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.arrow_back:
                this.finish();
                break;

            case R.id.tv_tixian_history:
                startActivity(new Intent(this, NewMyAccountInfoActivity.class));
                break;

            case R.id.btn_sum_0:
                selectSumButton(sumButton0);
                break;
            case R.id.btn_sum_1:
                selectSumButton(sumButton1);
                break;
            case R.id.btn_sum_2:
                selectSumButton(sumButton2);
                break;
            case R.id.btn_sum_3:
                selectSumButton(sumButton3);
                break;
            case R.id.btn_sum_4:
                selectSumButton(sumButton4);
                break;
            case R.id.btn_sum_5:
                selectSumButton(sumButton5);
                break;

            case R.id.ly_pay_ali:
                Log.i("BAIDUMAPFORTEST", "onClick: "+selectedAmount);
                selectPayMethod(aliPayLayout);
                // Choosing a method sets payUrl and starts the recharge at once with the current
                // selectedAmount; the commit button then resends using whichever URL was chosen
                // last.
                payUrl = "http://taxi.example/api/order/recharge";
                recharge();
                break;
            case R.id.ly_pay_wx:
                selectPayMethod(wxPayLayout);
                payUrl = "http://taxi.example/api/order/wxrecharge";
                recharge();
                break;
            case R.id.btn_pay_commit:
                recharge();
                break;
        }
    }

    private void selectPayMethod(View view) {
    }

    public void recharge() {
        String sumText = sumEdit.getText().toString();
        // Checks only the typed field: text longer than one character that starts with 0, such as
        // "05", is rejected. After a preset tap the field is empty and passes, and a lone "0"
        // passes here but is stopped by the amount rule.
        if(sumText.length() > 1&&sumText.substring(0,1).equals("0")){
            ToastUtils.show(this, " 请输入正确格式的金额");
        }
        else if (selectedAmount >= 50 && selectedAmount % 10 == 0) {
            if (payUrl == null || payUrl.isEmpty()) {
                ToastUtils.show(this, "请选择支付方式");
                return;
            }
            // The amount is sent as the text of a double, so a choice of 50 is sent as "50.0".
            RequestParams params = httpHelper.getRechargeParams("" + selectedAmount);
            //执行支付
            ApiClient.post(payUrl, params, new TextResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);

                    // Branches on payUrl as it stands when the reply arrives, matching the two
                    // URLs that onClick sets; any other value does nothing.
                    switch (payUrl) {
                        case "http://taxi.example/api/order/recharge":
                            //支付宝支付
                            List<String> list = httpHelper.resultByJson(responseString, null);
                            if (list != null) {
                                if (list.get(0).equalsIgnoreCase("OK")) {
                                    PayByAli(list.get(1), MyAccountActivity.this);
                                } else {
                                    ToastUtils.show(MyAccountActivity.this, list.get(1));
                                }
                            }
                            break;

                        case "http://taxi.example/api/order/wxrecharge":
                            //微信支付
                            List<String> liststring = httpHelper.wxPayInforesultByJson(responseString, null);
                            // At least two entries are needed, for the status and the message.
                            // PayByWX runs only when the status is OK and a third entry exists; an
                            // OK reply with only two entries shows the failure toast with index 1.
                            if (liststring == null || liststring.size() < 2) {
                                ToastDialog.show(MyAccountActivity.this, "支付失败，未获取到信息");
                                return;
                            }
                            if (liststring.get(0).equalsIgnoreCase("OK") && liststring.size() >= 3) {
                                PayByWX(liststring.get(2));
                            } else {
                                ToastDialog.show(MyAccountActivity.this, "支付失败，" + liststring.get(1));
                            }
                            break;
                    }
                }
            });
        } else {
            ToastUtils.show(this, "输入金额必须是10的倍数且不小于50");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //输入金额后，清除选中效果，并获取价格
        selectedAmount = parseAmount(editable.toString().equals("") ? "0" : editable.toString());
        // A non-zero typed amount resets every preset button by passing the edit field, whose id
        // matches no case in selectSumButton, so nothing is highlighted and selectedAmount keeps
        // the typed value. An emptied field sets the amount to 0 and leaves the highlights as they
        // were.
        if (selectedAmount != 0) {
            selectSumButton(sumEdit);
        }
    }

    /**
     * 解析金额
     */
    private double parseAmount(String amountText) {
        // Doubles.tryParse returns null for text it cannot parse, and unboxing that null throws
        // inside the try, so such input yields 0; "abc" gives 0 and "12.5" gives 12.5.
        double amount = 0;
        try {
            amount = Doubles.tryParse(amountText);
        } catch (Exception e) {

        }
        return amount;
    }

    /**
     * 清除所有按钮选中效果，并选中当前按钮
     */
    private void selectSumButton(View currentSelected) {
        sumButton0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        sumButton1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        sumButton2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        sumButton3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        sumButton4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        sumButton5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        sumButton0.setTextColor(getResources().getColor(R.color.offline_down_title));
        sumButton1.setTextColor(getResources().getColor(R.color.offline_down_title));
        sumButton2.setTextColor(getResources().getColor(R.color.offline_down_title));
        sumButton3.setTextColor(getResources().getColor(R.color.offline_down_title));
        sumButton4.setTextColor(getResources().getColor(R.color.offline_down_title));
        sumButton5.setTextColor(getResources().getColor(R.color.offline_down_title));

        switch (currentSelected.getId()) {
            case R.id.btn_sum_0:
                sumButton0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                sumButton0.setTextColor(getResources().getColor(R.color.white));
                // Clearing the field fires afterTextChanged, which sets selectedAmount to 0; the
                // assignment on the next line must come after it, or the preset amount would be
                // lost.
                sumEdit.setText("");
                selectedAmount = Doubles.tryParse(sumButton0.getText().toString());
                break;
            case R.id.btn_sum_1:
                sumButton1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                sumButton1.setTextColor(getResources().getColor(R.color.white));
                sumEdit.setText("");
                selectedAmount = Doubles.tryParse(sumButton1.getText().toString());
                break;
            case R.id.btn_sum_2:
                sumButton2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                sumButton2.setTextColor(getResources().getColor(R.color.white));
                sumEdit.setText("");
                selectedAmount = Doubles.tryParse(sumButton2.getText().toString());
                break;
            case R.id.btn_sum_3:
                sumButton3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                sumButton3.setTextColor(getResources().getColor(R.color.white));
                sumEdit.setText("");
                selectedAmount = Doubles.tryParse(sumButton3.getText().toString());
                break;
            case R.id.btn_sum_4:
                sumButton4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                sumButton4.setTextColor(getResources().getColor(R.color.white));
                sumEdit.setText("");
                selectedAmount = Doubles.tryParse(sumButton4.getText().toString());
                break;
            case R.id.btn_sum_5:
                sumButton5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                sumButton5.setTextColor(getResources().getColor(R.color.white));
                sumEdit.setText("");
                selectedAmount = Doubles.tryParse(sumButton5.getText().toString());
                break;
        }
    }


    /**
     * 微信支付结果处理
     *
     * @param errCode 支付结果代码，0 成功，-1 失败
     */
    public void payRusultByWX(int errCode) {
        // 0 means success and reloads the balance and bonus through loadData, and -1 shows an
        // error; any other code, including the receiver's default of 2, does nothing.
        switch (errCode) {
            case 0:
                ToastDialog.show(this, "充值成功！");
                loadData();
                break;
            case -1:
                ToastDialog.show(this, "支付错误！");
                break;
        }
    }
    @Override
    public void payResult(String result) {
        Log.i("BAIDUMAPFORTEST", "payResult: "+result);
        // Only the exact text 支付成功 counts as success and triggers a reload; any other result is
        // only logged.
        if(result.equals("支付成功")){
            ToastDialog.show(this, "充值成功！");
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make the unregister run only once, since unregistering a
        // receiver that is not registered throws.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }
    /**
     * Handles the app's WeChat pay result broadcast: it reads the result code from the
     * "order_title" int extra, defaulting to 2 when the extra is absent, and passes it to
     * payRusultByWX.
     */
    public class OrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quaralix.czddsj.WXPAY_RESULT_ACTION".equals(intent.getAction())) {
                int code = intent.getIntExtra("order_title", 2);
                payRusultByWX(code);
            }
        }
    }
}
