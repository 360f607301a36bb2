/*
 * Hosts reservation orders with no logic of its own: it inflates a fixed layout as the content and
 * sets the title on start, supplying no custom title view.
 */
package com.quaralix.czddsj.menuActivity.reservation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

public class ReservationActivity extends MBaseActivity {
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a root, so the root element's layout_ attributes are not applied here.
        return inflater.inflate(R.layout.activity_reservation_new,null);
    }

    @Override
    public void onActivityStart() {
        setTitle("预约订单");
    }
}
