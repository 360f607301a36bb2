/*
 * Hosts the ride home screen: four pages in a ViewPager under tabs, made of three
 * TraverPageFragment instances created with types 1 to 3 and a ZhuanXianFragment as the fourth.
 * The tab listener keeps travelType equal to the selected position plus one and shows the publish
 * button only for the first two types. Pressing the button posts travelType as a sticky event and
 * opens PublishTraverActivity. A sticky location handler resolves cityBean from the location's
 * adcode, a publish-success event closes the screen, and the menu entry opens
 * ExecutionTraverActivity.
 */
package com.quaralix.czddsj.traver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.bean.AMapCityBean;
import com.quaralix.czddsj.traver.fragment.TraverPageFragment;
import com.quaralix.czddsj.traver.fragment.ZhuanXianFragment;
import com.quaralix.app.utils.CityDataManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 顺风车主页目前内部有四个Fragment
 */
public class TraverActivity extends MBaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private Button publishButton;

    /**
     * Resolved city for the current location; it stays null until a location event has been
     * handled.
     */
    private AMapCityBean cityBean;

	//默认选中第一个分类(市内)
	private int travelType = 1;

	@Override
	public View addTitleView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@NonNull
	@Override
	public View addCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_traver, container, false);
		tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
		publishButton = (Button) view.findViewById(R.id.btn_publish);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// Keeps up to three pages on each side alive, so with four pages none of the fragments is
		// torn down while swiping.
		viewPager.setOffscreenPageLimit(3);
		setupAdapter(viewPager);
        
		tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_shinei));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_chengji));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_jihuo));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_zhuanxian));
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected (TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition(), true);
				// Tab positions 0 to 3 map to travelType 1 to 4. For example, the second tab gives
				// 2 and the button stays visible, while the third or fourth tab hides it.
				travelType = tab.getPosition() + 1;
				if (travelType != 3 && travelType != 4) {
					publishButton.setVisibility(View.VISIBLE);
				} else {
					publishButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabUnselected (TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected (TabLayout.Tab tab) {

			}
		});
        
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Intent intent = new Intent(TraverActivity.this, PublishTraverActivity.class);
				// The event is sticky so PublishTraverActivity still receives travelType when it
				// registers after startActivity; it is posted first so it is already stored by
				// then.
				EventBus.getDefault()
						.postSticky(new BaseEvent<>(0, travelType));
				startActivity(intent);
			}
		});
		return view;
	}

	private void setupAdapter (ViewPager viewPager) {
		BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(TraverPageFragment.newInstance(1),
				getString(R.string.traver_type_shinei));
		adapter.addFragment(TraverPageFragment.newInstance(2),
				getString(R.string.traver_type_chengji));
		adapter.addFragment(TraverPageFragment.newInstance(3),
				getString(R.string.traver_type_jihuo));
		adapter.addFragment(new ZhuanXianFragment(), getString(R.string.traver_type_zhuanxian));
		viewPager.setAdapter(adapter);
	}


	/**
	 * Empty override with no super call, so nothing from the base setScrollFlags runs for this
	 * screen.
	 */
	@Override
	public void setScrollFlags (){

	}

	/*--------------------------ActionBar查看顺风车订单Item-----------------------------*/
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.menu_traver, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		if ((item.getItemId() == R.id.item_traver)) {//查看所有抢到的顺风车单
			startActivity(new Intent(this, ExecutionTraverActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityStart() {
		setTitle("顺风车");
	}

	@Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
	public void getAMapLocationEvent(AMapLocation amapLocation){
		// Falls back to the default adcode when there is no location or the location carries no
		// adcode.
		String adcode = "340100";//默认合肥adcode
		if (amapLocation != null && amapLocation.getAdCode() != null && !amapLocation.getAdCode().isEmpty())
			adcode = amapLocation.getAdCode();
		if (adcode == null || adcode.isEmpty()) return;
		CityDataManager manager = new CityDataManager(this);
		if (getSharedPreferences("user", MODE_PRIVATE).getBoolean("initDB", true))
			manager.insert2DB();   // the city table is otherwise built only by the address picker's city list
		cityBean = manager.getByAdcode(adcode);
		// A district-level match is swapped for the bean of its parent code, so a district code is
		// replaced by the entry one level up.
		if (cityBean.getLevel().equalsIgnoreCase("district")) {
			cityBean = manager.getByAdcode(cityBean.getParent() + "");
		}
	}

	public AMapCityBean getCityBean() {
		return cityBean;
	}

	/**
	 * 发布成功，关闭页面
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void publishOkEvent(BaseHttpMsg httpMsg) {
		String api = httpMsg.getApi();
		switch (api){
			// Only a response from the publish endpoint closes this screen; responses from other
			// apis are ignored.
			case "https://api.rides.example/api/order/traver"://发布
				finish();
				break;
			default:
				break;
		}
	}
}
