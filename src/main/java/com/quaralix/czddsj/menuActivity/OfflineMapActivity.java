/*
 * Offline map screen, opened from settings. It inflates activity_offline_map as its content, uses
 * no custom title view, and sets the title "离线地图" when started.
 */
package com.quaralix.czddsj.menuActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

/**
 * 离线地图：城市离线包由地图 SDK 管理，这里只是设置页进入的页面
 */
public class OfflineMapActivity extends MBaseActivity {

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_offline_map, null);
    }

    @Override
    public void onActivityStart() {
        setTitle("离线地图");
    }
}
