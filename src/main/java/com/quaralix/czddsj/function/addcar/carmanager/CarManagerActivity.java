/*
 * Hosts the car-management screen. It inflates the layout, opens the add-car screen from a button,
 * and switches a delete mode from an options-menu item. Each change to the delete-mode flag is
 * posted on the default EventBus as a BaseEvent with request code 134, which CarListFrag uses to
 * show or hide the row delete buttons. While delete mode is on, the back key leaves delete mode
 * and posts the cleared flag.
 */
package com.quaralix.czddsj.function.addcar.carmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.function.addcar.AddCarInfoActivity;
import com.quaralix.czddsj.listener.ClickHandler;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class CarManagerActivity extends MBaseActivity {

    Button addCarButton;
    /**
     * Starts false and is the only value ever posted with code 134, so the menu toggle and the
     * back key must both keep it in step with what was last broadcast.
     */
    boolean delMode;

    @Override
    public View addTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_car_manager,null);
        addCarButton = (Button) view.findViewById(R.id.btn_add_car);
        addCarButton.setOnClickListener(addCarListener);
        return view;
    }

    @Override
    public void onActivityStart() {
        setTitle("车辆管理");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_manager,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_del:
                long cTime = Calendar.getInstance().getTimeInMillis();
                // Taps within one second of the last accepted tap are ignored. For example, with
                // lastClickTime 10000 and cTime 10800 the gap is 800, not above 1000, so the mode
                // is not flipped and lastClickTime stays 10000.
                if ((cTime - lastClickTime) > 1 * 1000) {
                    lastClickTime = cTime;

                    delMode = !delMode;
                    // 134: toggle delete mode of the car list
                    EventBus.getDefault().post(new BaseEvent<Boolean>(134, delMode));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns without calling super, so this press only turns delete mode off and does not go
        // on to the inherited back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && delMode) {
            delMode = false;
            EventBus.getDefault().post(new BaseEvent<Boolean>(134,delMode));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts AddCarInfoActivity with no extras, unlike CarListFrag's row tap, which passes the
     * chosen car under "bundle".
     */
    ClickHandler addCarListener = new ClickHandler() {
        @Override
        protected void onViewClick(View v) {
            startActivity(new Intent(activity,AddCarInfoActivity.class));
        }
    };
    /**
     * Millisecond time of the last accepted delete toggle; starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;
}
