/*
 * Shows a fixed list of nine ride service names, and tapping one opens a web page with that
 * service's fee standard for the current city. rateNames and serviceTypes are parallel arrays that
 * share the adapter position, so a tap at position p pairs the p-th name with the p-th service
 * type. Sticky location events replace the default city code. The driver info request fills
 * driver, whose company id is added to the page URL when it is present. The list is static, so
 * there is no paging presenter, no params and no pull-to-refresh.
 */
package com.quaralix.czddsj.function.feerule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.base.activity.BaseListActivity;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.bean.AMapLocationBean;
import com.quaralix.czddsj.function.feerule.adapter.FeeRuleAdapter;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;
import com.quaralix.czddsj.menuActivity.tuijian.presenter.DriverInfoRequest;
import com.quaralix.czddsj.menuActivity.tuijian.view.DriverView;
import com.quaralix.app.utils.LogUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class NewFeeRuleActivity extends BaseListActivity implements DriverView{
    String url;
    /**
     * Default city code, kept until a location event supplies a non-empty adcode. It is read at
     * tap time, so the last event before the tap decides the URL.
     */
    String cityCode = "340100";
    /**
     * One-based index of the last tapped row: tapping position 0 sets it to 1.
     */
    int selectedPos = 1;
    /**
     * Indexed in step with rateNames, so both must keep nine entries in the same order. A name
     * added without a matching type would throw ArrayIndexOutOfBoundsException on tap.
     */
    String[] serviceTypes = new String[]{"37", "45", "40", "42", "58", "44", "49", "50", "51"};
    FeeRuleAdapter adapter;

    DriverInfoRequest driverPresenter;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }

    List<String> rateNames;

    @Override
    public void onActivityStart() {
        setTitle("收费标准");
        getRefreshLayout().setEnabled(false);
        rateNames = new ArrayList<>();
        rateNames.add("专·豪华型");
        rateNames.add("专·七座商务型");
        rateNames.add("代驾");
        rateNames.add("出租车");
        rateNames.add("快·经济型");
        rateNames.add("快·优享型");
        rateNames.add("顺·市内");
        rateNames.add("顺·跨城");
        rateNames.add("顺·寄货");
        setData(rateNames);
        // The presenter is created once and reused, but a new driver request is sent on every
        // start.
        if(driverPresenter == null)driverPresenter = new DriverInfoRequest(this,DriverBean.class);
        driverPresenter.accessServer(null);
    }

    DriverBean driver;

    /**
     * Sticky delivery hands over the last posted location even if it was posted before this
     * activity subscribed. Only code 100 with a non-empty adcode changes cityCode; any other event
     * leaves the previous value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(AMapLocationBean aMapLocationBean) {
        if (aMapLocationBean != null) {
            if (aMapLocationBean.getCode() == 100) {
                if (aMapLocationBean.getaMapLocation() != null) {
                    String code = aMapLocationBean.getaMapLocation().getAdCode();
                    if (code != null && !code.isEmpty()) {
                        cityCode = code;
                        Log.i("Baidumap", "getAMapLocation: " + cityCode);
                    }
                }
            }
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new FeeRuleAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                // Builds the URL at tap time. Example: position 3 gives serviceType 42, and the
                // page opens titled 出租车.
                selectedPos = position + 1;
                String company = "";
                if(driver!=null)company = driver.getCompany();
                // An empty or missing company, including a tap made before driverBean has arrived,
                // gives a URL with no companyId parameter.
                if(TextUtils.isEmpty(company)){
                    url = "http://service.example/www/calrule/getChargeStandardById?cityCode=" + cityCode + "&type=1&" +
                            "serviceType=" + serviceTypes[position];
                }else {
                    url = "http://service.example/www/calrule/getChargeStandardById?cityCode=" + cityCode + "&type=1&" +
                            "serviceType=" + serviceTypes[position] + "&companyId=" + company;
                }

                LogUtils.info(url);
                MyWebViewActivity.start(activity, rateNames.get(position), url);
            }
        });

        return adapter;
    }

    @Override
    public BasePagingPresenter setPresenter() {
        return null;
    }

    @Override
    public BasePageParams setParams() {
        return null;
    }

    @Override
    public void driverBean(DriverBean driver) {
        this.driver = driver;
    }
}
