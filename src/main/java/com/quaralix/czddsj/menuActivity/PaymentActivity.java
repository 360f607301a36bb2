/*
 * A payment-account screen with a back button and an Alipay row. Tapping the row shows the
 * default-account label and hides the add icon. This is a change to the views only: nothing is
 * saved or sent, so the previous state returns when the screen is reopened.
 */
package com.quaralix.czddsj.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    RelativeLayout aliLayout;
    TextView defaultAliText;
    ImageView addAliImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is set, because the layout provides its own
        // back arrow.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_payment);
        bindBackButton();
        bindViews();
    }

    private void bindViews() {
        aliLayout = (RelativeLayout) findViewById(R.id.rl_ali);
        defaultAliText = (TextView) findViewById(R.id.tv_default_ali);
        addAliImage = (ImageView) findViewById(R.id.img_add_ali);
        aliLayout.setOnClickListener(this);
    }

    private void bindBackButton() {
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.rl_ali:
                // 支付宝设为默认账户
                defaultAliText.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the icon gives up its space in the row.
                addAliImage.setVisibility(View.GONE);
                break;
        }
    }
}
