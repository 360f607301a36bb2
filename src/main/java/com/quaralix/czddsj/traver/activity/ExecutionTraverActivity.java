/*
 * Shows the driver's taken ride orders in two swipeable pages, one per fragment, under a tab strip
 * that lives in the title area. addTitleView builds the tab strip with two tabs. addCreateView
 * then builds the pager, fills it from setupAdapter and links the two, so the title view must be
 * created first. A main-thread event handler shows the server's message in a snackbar when a
 * publish request reports back.
 */
package com.quaralix.czddsj.traver.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.traver.fragment.ExecutionTraverPageFragment;
import com.quaralix.czddsj.traver.fragment.ExecutionZhuanXianPageFragment;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ExecutionTraverActivity extends MBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.traver_title_execution, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_shunfengche));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_zhuanxian));
        return view;
    }

    @Override
    public void onActivityStart() {

    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_traver_execution, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupAdapter(viewPager);
        // tabLayout is assigned in addTitleView; if that has not run yet, this call fails on a
        // null field.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupAdapter(ViewPager viewPager) {
        // The order of the pages added here fixes the tab order: page 0 is the first fragment and
        // page 1 the second.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ExecutionTraverPageFragment.newInstance(), getString(R.string.traver_shunfengche));
        adapter.addFragment(ExecutionZhuanXianPageFragment.newInstance(), getString(R.string.traver_zhuanxian));
        viewPager.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publishOkEvent(BaseHttpMsg httpMsg) {
        String api = httpMsg.getApi();
        // Only the publish endpoint gives feedback; responses from any other api fall through to
        // default and are ignored.
        switch (api) {
            case "https://api.rides.example/api/order/traver"://发布
                //发布成功
                SnackbarUtils.LongSnackbar(appBarLayout, httpMsg.getMsg()).show();
                break;
            default:
                break;
        }
    }
}
