/*
 * Shows the driver's side menu. onCreate captures the host NewMainActivity and an
 * ApiRequestHelper. onCreateView inflates the layout, binds the views and starts two asynchronous
 * requests: one for the member profile, which fills the name label and avatar, and one for the
 * amount figures, which fills the monthly income and balance labels. onResume refetches the
 * amounts and redraws the avatar from the cached Driver each time the fragment comes back. Every
 * tap on a row or label goes through one onClick, which opens another activity or asks the host
 * activity for its logout dialog.
 */
package com.quaralix.czddsj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.czddsj.main.NewMainActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.Driver;
import com.quaralix.czddsj.bean.DriverAmount;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.ActivityResponseHandler;
import com.quaralix.czddsj.menuActivity.MyModifyPwdActivity;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;
import com.quaralix.czddsj.menuActivity.WalletActivity;
import com.quaralix.czddsj.menuActivity.fanli.FanLiActivity;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.czddsj.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.ImageLoader;
import com.quaralix.czddsj.view.RoundImageView;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class DriverMenuFrag extends Fragment implements View.OnClickListener
{
	View rootView;
	
	/**
	 * Profile parsed in loadDriverInfo; it stays null until that request succeeds, and onResume
	 * redraws the avatar only when it is set.
	 */
	Driver driver;
	
	RoundImageView headImage;
	TextView nameText;
	
	/**
	 * Last parsed amount response; the labels are set from it inside the same callback.
	 */
	DriverAmount driverAmount;
	TextView incomeMonthText,balanceText;
	
	RelativeLayout balanceLayout,accountLayout,recommendedLayout,rebatesLayout,resetLayout,aboutLayout;
	Button logoutButton;
	
	/**
	 * Set by the cast in onCreate; every navigation in onClick starts activities through it, so
	 * the fragment must be hosted by a NewMainActivity.
	 */
	NewMainActivity driverActivity;
	
	/**
	 * Created in onCreate and created again lazily if still null; used to parse both response
	 * bodies.
	 */
	ApiRequestHelper driverApi;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.frag_driver_menu,container,false);

		// Views must be bound before loadData, since the response callbacks write into these
		// fields.
		findViews();
		loadData();

		return rootView;
    }

	private void loadData()
	{
		// onCreate normally creates the helper already; a constructor never returns null, so both
		// loads run whenever this method is reached.
		if (driverApi == null)
			driverApi = new ApiRequestHelper(driverActivity);
		if (driverApi != null)
		{
			loadDriverInfo();
			loadIncome();
		}
	}

	private void loadDriverInfo()
	{
		// GET with a handler tied to the host activity; failures are ignored, so the name and
		// avatar keep their layout defaults.
		ApiClient.get("http://service.example/api/member", new ActivityResponseHandler(driverActivity)
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				// A null result means the body could not be turned into a Driver, and then nothing
				// on screen changes.
				driver = driverApi.getDriverByJson(responseString,null);
				if (driver != null)
				{
					String name = driver.getReal_name();
					// Missing or empty names leave the label unchanged, so formatName only ever
					// receives a non-empty string from here.
					if (name != null && !name.equalsIgnoreCase(""))
					{
						name = formatName(name);
						nameText.setText(name);
					}
					String head_url = driver.getHead_portrait();
					if (head_url != null && !head_url.equals(""))
					{
						// The same placeholder is used while loading and on error, so a bad URL
						// still shows the default head image.
						ImageLoader.displayCircleImage(MyApp.getInstance(),headImage,head_url,R.mipmap.img_head_menuinfo,R.mipmap.img_head_menuinfo);
					}
				}
			}
		});
	}

	private void loadIncome()
	{
		// Uses a plain TextHttpResponseHandler rather than the activity-bound handler used for the
		// profile; failures are dropped silently.
		ApiClient.post("http://service.example/api/driver/amount", new TextHttpResponseHandler()
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				if (driverApi == null)
					driverApi = new ApiRequestHelper(driverActivity);
				if (driverApi != null)
				{
					driverAmount = driverApi.getDriverYeAmountByJson(responseString,null);
					if (driverAmount != null)
					{
						// Values are shown as returned, prefixed with the yuan sign; a month value
						// of 120.5 is shown as ￥120.5.
						incomeMonthText.setText("￥" + driverAmount.getMonth());
						balanceText.setText("￥" + driverAmount.getYe());
					}
				}
			}
		});
	}

	private void findViews()
	{
		headImage = (RoundImageView) rootView.findViewById(R.id.img_head);
		nameText = (TextView) rootView.findViewById(R.id.tv_name);
		incomeMonthText = (TextView) rootView.findViewById(R.id.tv_income_month);
		balanceText = (TextView) rootView.findViewById(R.id.tv_myBalance);
		balanceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_balance);
		accountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_account);
		recommendedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recommended);
		rebatesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rebates);
		resetLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reset);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about);
		logoutButton = (Button) rootView.findViewById(R.id.tv_loginOut);
		
		setListeners();
	}

	private void setListeners()
	{
		// The two amount labels are clickable too and lead to the same screens as their rows.
		incomeMonthText.setOnClickListener(this);
		balanceText.setOnClickListener(this);
		
		balanceLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		recommendedLayout.setOnClickListener(this);
		rebatesLayout.setOnClickListener(this);
		
		resetLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Logout is delegated to the host activity's dialog, which is told whether an order is
			// in progress; nothing happens while the activity is finishing.
			case R.id.tv_loginOut:
				if (driverActivity != null && !driverActivity.isFinishing())
					driverActivity.NormalDialogCustomAttr(driverActivity,driverActivity.isInOrder());
				break;
			// The balance row and the balance label both open the wallet.
			case R.id.rl_balance:
			case R.id.tv_myBalance:
				driverActivity.startActivity(new Intent(driverActivity,WalletActivity.class));
				break;
			// The account row and the monthly income label both open the order history.
			case R.id.rl_account:
			case R.id.tv_income_month:
				driverActivity.startActivity(new Intent(driverActivity,NewHistoryOrderActivity.class));
				break;
			case R.id.rl_recommended:
				driverActivity.startActivity(new Intent(driverActivity,NewTuiJianActivity.class));
				break;
			case R.id.rl_rebates:
				driverActivity.startActivity(new Intent(driverActivity,FanLiActivity.class));
				break;
			case R.id.rl_reset:
				driverActivity.startActivity(new Intent(driverActivity,MyModifyPwdActivity.class));
				break;
			case R.id.rl_about:
				// The title and the page URL of the about screen are fixed here and passed to the
				// web view activity.
				MyWebViewActivity.start(driverActivity,"关于我们","http://service.example/app/provision?appType=1&provisionType=4");
				break;
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if this fragment is attached to any other activity.
		driverActivity = (NewMainActivity) getActivity();
		driverApi = new ApiRequestHelper(driverActivity);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// On first display this is a second amount request after the one started from
		// onCreateView. The profile is not refetched here, so only the avatar is redrawn from the
		// cached Driver.
		loadIncome();
		if (driver != null)
		{
			String head_url = driver.getHead_portrait();
			if (head_url != null && !head_url.equals(""))
			{
				ImageLoader.displayCircleImage(MyApp.getInstance(),headImage,head_url,R.mipmap.img_head_menuinfo,R.mipmap.img_head_menuinfo);
			}
		}
	}
	
	/**
	 * Turns a real name into a short form of address. Names of 2 or 3 characters keep the first
	 * character, a 1-character name is kept whole, and 4 or more characters keep the first two;
	 * then 师傅 is appended. For example "abcd" becomes "ab师傅" and "abc" becomes "a师傅". Null yields
	 * an empty string.
	 */
	private String formatName(String name)
	{
		if (name == null)
			return "";
		else
		{
			if (name.length() == 3 || name.length() == 2)
			{
				name = name.substring(0,1);
			} else if (name.length() != 1)
			{
				name = name.substring(0,2);
			}
			return name + "师傅";
		}
	}
}
