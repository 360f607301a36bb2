/*
 * Lists seven fixed feature entries and opens a screen for the tapped row, chosen by its position.
 * The last map location arrives through a sticky EventBus subscription on the main thread and is
 * kept in a field. Only the weather entry reads it, passing the city. Layout and title come from
 * the MBaseActivity hooks addCreateView and onActivityStart.
 */
package com.quaralix.czddsj.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.bean.AMapLocationBean;
import com.quaralix.czddsj.function.datacount.DataCountActivity;
import com.quaralix.czddsj.function.feerule.NewFeeRuleActivity;
import com.quaralix.czddsj.function.near.NewWCActivity;
import com.quaralix.czddsj.function.setting.NewFunSettingActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 功能列表：接单率、收费标准、附近、天气、设置；当前位置来自主页发布的粘性 AMapLocationBean
 */
public class MyFunctionActivity extends MBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Row order must match the case numbers in onItemClick. Inserting a label shifts every later
     * row to the wrong screen.
     */
    private static final String[] FUNCTIONS = {"接单率及评分", "收费标准", "附近加油站", "附近司机", "附近便利店", "天气", "设置"};

    /**
     * Stays null until an event with code 100 arrives. Because the subscription is sticky, a
     * location event posted earlier is still delivered when the subscriber registers.
     */
    AMapLocation location;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_function, null);
        ListView functionList = (ListView) view.findViewById(R.id.lv_function);
        functionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, FUNCTIONS));
        functionList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityStart() {
        setTitle("功能");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(AMapLocationBean aMapLocationBean) {
        // Events with any other code leave the previously stored location unchanged.
        if (aMapLocationBean.getCode() == 100) {
            location = aMapLocationBean.getaMapLocation();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                startActivity(new Intent(this, DataCountActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, NewFeeRuleActivity.class));
                break;
            case 2:
                // Rows 2 and 3 open the same NewWCActivity and differ only in the searchKey extra,
                // while row 4 opens WCActivity instead.
                startActivity(new Intent(this, NewWCActivity.class).putExtra("searchKey", "加油站"));
                break;
            case 3:
                startActivity(new Intent(this, NewWCActivity.class).putExtra("searchKey", "司机"));
                break;
            case 4:
                startActivity(new Intent(this, WCActivity.class).putExtra("searchKey", "便利店"));
                break;
            case 5:
                startActivity(new Intent(this, WeatherActivity.class)
                        .putExtra("city", location == null ? null : location.getCity()));
                break;
            case 6:
                startActivity(new Intent(this, NewFunSettingActivity.class));
                break;
        }
    }
}
