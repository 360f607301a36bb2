/*
 * The driver creates an order for a customer on this screen. It reads the start point from the
 * "bundle" extra, using the place name or, failing that, the address. Tapping start or end opens
 * ChooseAddrActivity with request codes 111 or 112, and those same codes come back as result
 * codes. A chosen start replaces both name and coordinates; a chosen end only sets the destination
 * name. Creating checks the phone number and start address, then posts the params in BaseEvent 14
 * for the main page to submit.
 */
package com.quaralix.czddsj.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.dialog.ToastDialog;
import com.quaralix.czddsj.main.params.CreateOrderParams;

import de.greenrobot.event.EventBus;

/**
 * 司机代客下单：输入客户手机号，出发地默认为当前位置，可用 ChooseAddrActivity 修改出发地（111）和选择目的地（112）；
 * 创建时把 CreateOrderParams 以 BaseEvent(14) 交给主页面，由主页面提交订单
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    TextView startText;
    TextView endText;
    /**
     * One CreateOrderParams is built in onCreate and updated in place by each address choice,
     * until it is posted.
     */
    CreateOrderParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        phoneInput = (EditText) findViewById(R.id.edt_customer_phone);
        startText = (TextView) findViewById(R.id.tv_create_start);
        endText = (TextView) findViewById(R.id.tv_create_end);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        findViewById(R.id.btn_create_order).setOnClickListener(this);

        // The caller must supply this bundle with city, adcode, poiName or poiAddr, and the
        // posi_lati and posi_longi coordinates.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        params = new CreateOrderParams();
        params.setCity(bundle.getString("city"));
        params.setAdcode(bundle.getString("adcode"));
        // If notEmpty rejects poiName, the start falls back to poiAddr.
        params.setReservationAddress(notEmpty(bundle.getString("poiName")) ? bundle.getString("poiName") : bundle.getString("poiAddr"));
        params.setStartLatitude(bundle.getDouble("posi_lati"));
        params.setStartLongitude(bundle.getDouble("posi_longi"));
        startText.setText(params.getReservationAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_start:
                chooseAddress("myPosition", 111);
                break;
            case R.id.tv_create_end:
                chooseAddress("destination", 112);
                break;
            case R.id.btn_create_order:
                String phone = phoneInput.getText().toString().trim();
                // Requires exactly 11 digits with a leading 1 after trimming. For example
                // "13800001111" passes, while a 10-digit number or one starting with 2 is
                // rejected.
                if (!phone.matches("1\\d{10}")) {
                    ToastDialog.show(this, "请输入正确的客户手机号");
                } else if (!notEmpty(params.getReservationAddress())) {
                    ToastDialog.show(this, "请选择出发地");
                } else {
                    params.setPhone(phone);
                    // Submission happens in the main page's subscriber for event 14. This screen
                    // closes right after posting and never sees the outcome.
                    EventBus.getDefault().post(new BaseEvent<>(14, params));
                    finish();
                }
                break;
        }
    }

    private void chooseAddress(String choose, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("choose", choose);
        // The current city and adcode go to the picker, so its search stays in the order's area.
        bundle.putString("city", params.getCity());
        bundle.putString("adcode", params.getAdcode());
        intentActivityWithBundleForResult(this, ChooseAddrActivity.class, requestCode, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two chosen-address result codes are handled. A cancelled pick, with no data or
        // another code, changes nothing.
        if (data == null || (resultCode != 111 && resultCode != 112)) {
            return;
        }
        PoiItem item = data.getBundleExtra("bundle").getParcelable("PoiInfo");
        if (resultCode == 111) {
            params.setReservationAddress(item.getTitle());
            params.setStartLatitude(item.getLatLonPoint().getLatitude());
            params.setStartLongitude(item.getLatLonPoint().getLongitude());
            startText.setText(item.getTitle());
        } else {
            params.setDestination(item.getTitle());
            endText.setText(item.getTitle());
        }
    }
}
