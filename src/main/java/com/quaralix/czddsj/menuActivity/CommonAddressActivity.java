/*
 * Lets the driver set a home and a company address. Tapping a row opens ChooseAddrActivity in
 * destination mode, with a request code that says which row was tapped. When a place comes back,
 * its title and coordinates are stored in the "commonAddress" preferences under that row's key and
 * shown in the row. Saved titles are read back when the screen opens, so choices survive restarts.
 */
package com.quaralix.czddsj.menuActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.order.ChooseAddrActivity;

/**
 * 常用地址（家、公司）：用 ChooseAddrActivity 选点，保存在手机上（SharedPreferences "commonAddress"）。
 * 打开时的 "bundle"（城市 city、adcode）交给选点界面。
 */
public class CommonAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code carries which row was tapped through ChooseAddrActivity, so
     * onActivityResult knows which key to write.
     */
    static final int REQUEST_HOME = 1, REQUEST_COMPANY = 2;

    ImageButton backButton;
    RelativeLayout homeLayout, companyLayout;
    TextView homeText, companyText;
    SharedPreferences prefs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_address);
        prefs = getSharedPreferences("commonAddress", MODE_PRIVATE);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
        companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
        homeText = (TextView) findViewById(R.id.tv_home);
        companyText = (TextView) findViewById(R.id.tv_company);
        backButton.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        // The prompt text is shown until a title has been saved under the key.
        homeText.setText(prefs.getString("home", "设置家的地址"));
        companyText.setText(prefs.getString("company", "设置公司地址"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.rl_home:
                chooseAddress(REQUEST_HOME);
                break;
            case R.id.rl_company:
                chooseAddress(REQUEST_COMPANY);
                break;
        }
    }

    private void chooseAddress(int requestCode) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The incoming bundle is copied, so adding "choose" does not change this screen's own
        // intent extras. A missing bundle becomes an empty one.
        bundle = bundle == null ? new Bundle() : new Bundle(bundle);
        bundle.putString("choose", "destination");
        intentActivityWithBundleForResult(this, ChooseAddrActivity.class, requestCode, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseAddrActivity answers 112 for a chosen destination
        if (data == null || resultCode != 112 || data.getBundleExtra("bundle") == null) {
            // Anything other than a chosen destination with a bundle leaves the saved addresses
            // unchanged.
            return;
        }
        PoiItem item = data.getBundleExtra("bundle").getParcelable("PoiInfo");
        if (item == null) {
            return;
        }
        // Any request code other than REQUEST_HOME writes the company slot. The key gives the
        // three names, for example "home", "homeLatitude" and "homeLongitude". Coordinates are
        // stored as text.
        String key = requestCode == REQUEST_HOME ? "home" : "company";
        prefs.edit().putString(key, item.getTitle())
                .putString(key + "Latitude", String.valueOf(item.getLatLonPoint().getLatitude()))
                .putString(key + "Longitude", String.valueOf(item.getLatLonPoint().getLongitude()))
                .apply();
        (requestCode == REQUEST_HOME ? homeText : companyText).setText(item.getTitle());
    }
}
