/*
 * Wallet screen that shows the driver's balance and opens the payment, account and withdrawal
 * screens. onCreate binds the views, then loadAmount posts to the amount endpoint and, on success,
 * parses the reply into driverAmount and writes it into the balance text. onClick routes taps by
 * view id, and the balance-row tap forwards the loaded balance so the account screen can show it
 * before its own request returns.
 */
package com.quaralix.czddsj.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.DriverAmount;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.menuActivity.account.MyAccountActivity;
import com.quaralix.czddsj.menuActivity.tixian.MyTiXianActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    ImageButton backButton;
    RelativeLayout payLayout;//支付信息
    RelativeLayout sumLayout;//余额
    RelativeLayout tixianLayout;//提现信息
    TextView payText;
    TextView sumText;
    TextView couponText;//优惠券
    ApiRequestHelper httpHelper;
    /**
     * Stays null until the balance request succeeds and parses; onClick checks it to decide
     * whether to forward a balance.
     */
    DriverAmount driverAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_wallet);

        initBackButton();
        initViews();
        // Called only here, so the balance is fetched once each time the activity is created.
        loadAmount();
    }

    private void initViews() {
        payLayout = findViewById(R.id.rl_pay);
        sumLayout = findViewById(R.id.rl_sum);
        tixianLayout = findViewById(R.id.rl_tixian);
        payText = findViewById(R.id.tv_pay);
        sumText = findViewById(R.id.tv_sum);
        couponText = findViewById(R.id.tv_coupon);
        payLayout.setOnClickListener(this);
        sumLayout.setOnClickListener(this);
        tixianLayout.setOnClickListener(this);
    }

    private void loadAmount() {
        if (httpHelper == null)
            httpHelper = new ApiRequestHelper(this);
        // The request is asynchronous: the handler fills driverAmount and the balance text when
        // the reply arrives, and the text is left unchanged when parsing yields null.
        ApiClient.post("http://taxi.example/api/driver/amount", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(WalletActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (httpHelper == null) httpHelper = new ApiRequestHelper(WalletActivity.this);
                if (httpHelper != null) {
                    driverAmount = httpHelper.getDriverYeAmountByJson(responseString, null);
                    if (driverAmount != null)
                        sumText.setText("\uffe5" + driverAmount.getYe());
                }
            }
        });
    }


    private void initBackButton() {
        backButton = findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                this.finish();
                break;
            case R.id.rl_pay:
                startActivity(new Intent(this, PaymentActivity.class));
                break;
            case R.id.rl_sum:
                // The balance goes under the "mybalance" key as a string only once it has loaded;
                // MyAccountActivity shows it at once, and otherwise waits for its own request.
                Intent intent = new Intent(this, MyAccountActivity.class);
                if (driverAmount != null) {
                    Bundle bundle_sum = new Bundle();
                    bundle_sum.putString("mybalance", "" + driverAmount.getYe());
                    intent.putExtras(bundle_sum);
                }
                startActivity(intent);
                break;
            case R.id.rl_tixian:
                startActivity(new Intent(this, MyTiXianActivity.class));
                break;
        }
    }
}
