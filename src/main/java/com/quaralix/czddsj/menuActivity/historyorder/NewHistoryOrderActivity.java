/*
 * Shows a driver's order history as six swipeable pages, one HistoryOrderFragment per order type
 * code 1 to 6, with a tab strip kept in step with the pager. An options menu of four periods posts
 * a HistoryOrderEvent over EventBus. The event carries the chosen period id and the current tab's
 * type code, so the fragments can reload. On first start the activity also asks AmountRequest for
 * the account balance, which comes back through getAmount and is written onto a button.
 */
package com.quaralix.czddsj.menuActivity.historyorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.bean.DriverAmountBean;
import com.quaralix.czddsj.menuActivity.historyorder.presenter.AmountRequest;
import com.quaralix.czddsj.menuActivity.historyorder.view.OrderHistoryView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class NewHistoryOrderActivity extends MBaseActivity implements OrderHistoryView {


    TabLayout tabLayout;
    Button amountButton;
    ViewPager viewPager;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Views must be bound to the fields before setupViewPager and setupTabs run, because setupTabs
     * reads tabLayout and viewPager from the fields rather than from parameters.
     */
    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_history_order_new, null);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        amountButton = (Button) contentView.findViewById(R.id.btn_ye);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        setupTabs();
        return contentView;
    }


    /**
     * Fragments are added in the same order as the tab labels, so pager position p always holds
     * the fragment for type code p+1. The offscreen limit of 3 keeps up to three pages on each
     * side alive instead of recreating them on swipe.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPager.setOffscreenPageLimit(3);// 设置缓存页面为limit个
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(HistoryOrderFragment.newInstance(timeType,1), getResources().getString(R.string.type_zhuanChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(timeType,2), getResources().getString(R.string.type_daiJia));
        adapter.addFragment(HistoryOrderFragment.newInstance(timeType,3), getResources().getString(R.string.type_chuZuChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(timeType,4), getResources().getString(R.string.type_kuaiChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(timeType,5), getResources().getString(R.string.type_shunFengChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(timeType,6), getResources().getString(R.string.type_zhuanXian));
        viewPager.setAdapter(adapter);
    }

    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_zhuanChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_daiJia));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_chuZuChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_kuaiChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_shunFengChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_zhuanXian));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Selecting a tab moves the pager to that position and stores position+1 in selectedTab;
        // for example, the fourth tab (position 3) gives 4, the same code passed to the fourth
        // fragment's newInstance.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
                selectedTab = tab.getPosition()+1;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onActivityStart() {
        setTitle("历史订单");

        // The null check means the balance is requested only on the first call; later calls leave
        // the button's text as it is.
        if (amountPresenter==null) {
            amountPresenter = new AmountRequest(this, DriverAmountBean.class);
            amountPresenter.accessServer(new BaseParams());
        }
    }
    /**
     * Starts at 1, the type code of the first page, until a tab is selected.
     */
    int selectedTab = 1;
    int timeType = 4;
    AmountRequest amountPresenter;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1,1, 1, "今天");
        menu.add(1,2, 2, "昨天");
        menu.add(1,3, 3, "上月");
        menu.add(1,4, 4, "本月");
        // The four period items form exclusive checkable group 1, with item ids 1 to 4 in menu
        // order.
        menu.setGroupCheckable(1,true,true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("BAIDUMAPFORTEST", "onOptionsItemSelected: "+item.getItemId());
        // The item id becomes the period and selectedTab the type; choosing the third item while
        // the second tab is active posts an event holding 3 and 2.
        if (item.getItemId() != android.R.id.home) {
            EventBus.getDefault().post(new HistoryOrderEvent(new BigDecimal(item.getItemId()),new BigDecimal(selectedTab)));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getAmount(DriverAmountBean amountBean) {
        // Wraps the balance between two shrunken labels so the number stands out; amountBean must
        // be non-null.
        amountButton.setText(Html.fromHtml("<small><small>账户余额</small></small> "+amountBean.getYe()+" <small><small>元</small></small>"));
    }
}
