/*
 * Shows the driver's avatar and name, the order count, the acceptance rate per service type and
 * the favorable score. onActivityStart requests the driver profile and the order-rate data. Each
 * overflow-menu choice builds new time-range parameters and sends the order-rate request again.
 * Results come back through the view callbacks driverBean and showOrderRate, which fill the views
 * found in bindViews. The menu handler relies on orderRatePresenter, which onActivityStart
 * creates, so it must run after the start.
 */
package com.quaralix.czddsj.function.datacount;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.device.DataConverter;
import com.quaralix.czddsj.function.datacount.presenter.DataCountPresenter;
import com.quaralix.czddsj.function.datacount.view.OrderRateView;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.menuActivity.tuijian.presenter.DriverInfoRequest;
import com.quaralix.czddsj.menuActivity.tuijian.view.DriverView;
import com.quaralix.app.utils.DateUtils;
import com.quaralix.app.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class DataCountActivity extends MBaseActivity implements OrderRateView, DriverView
{
    TextView specialCarRateView, charterRateView, carpoolRateView;

    CircleImageView headImage;
    TextView nameView;

    TextView orderCountView, orderRateView, taxiRateView, daijiaRateView;
    TextView expressRateView, evaluateScoreView;

    /**
     * Created once, in the first onActivityStart, and reused for every time-range request from the
     * menu.
     */
    DataCountPresenter orderRatePresenter;
    /**
     * Holds the begin and end time as strings; an empty string means that bound is not set.
     */
    OrderRateParams orderRateParams;

    DriverInfoRequest driverPresenter;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No custom title view is supplied; the title text is set with setTitle in
        // onActivityStart.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_data_count, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view)
    {
        headImage = (CircleImageView) view.findViewById(R.id.head_image);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        orderCountView = (TextView) view.findViewById(R.id.tv_ordercount);
        orderRateView = (TextView) view.findViewById(R.id.tv_orderrate);
        evaluateScoreView = (TextView) view.findViewById(R.id.tv_myevaluatescore);
        taxiRateView = (TextView) view.findViewById(R.id.tv_taxirate);
        daijiaRateView = (TextView) view.findViewById(R.id.tv_daijiarate);
        expressRateView = (TextView) view.findViewById(R.id.tv_kuaicherate);
        carpoolRateView = (TextView) view.findViewById(R.id.tv_traverrate);
        specialCarRateView = (TextView) view.findViewById(R.id.tv_zhuancherate);
        charterRateView = (TextView) view.findViewById(R.id.tv_zhuanxianrate);

    }

    @Override
    public void onActivityStart()
    {
        setTitle("接单率及评分");

        // If setting the overflow icon fails, the error is only printed, so the data requests
        // below still run.
        try
        {
            // Context.getDrawable(int) exists only from API 21, so older devices load the drawable
            // through Resources instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getToolbar().setOverflowIcon(getDrawable(R.drawable.ic_time_period));
            }
            else
            {
                getToolbar().setOverflowIcon(getResources().getDrawable(R.drawable.ic_time_period));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Two empty strings are the same bounds that item_all produces, so the first load covers
        // all time.
        if (orderRateParams == null) orderRateParams = new OrderRateParams("", "");
        if (driverPresenter == null) driverPresenter = new DriverInfoRequest(this, DriverBean.class);
        // The driver profile is requested on every start. The order-rate request below runs only
        // when its presenter is first created, so a later start does not reload the rates.
        driverPresenter.accessServer(null);
        if (orderRatePresenter == null)
        {
            orderRatePresenter = new DataCountPresenter(this, OrderRateBean.class);
            orderRatePresenter.accessServer(orderRateParams);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.menu_orderrate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // A bound of 0 means no limit; it is turned into an empty string before the request.
        long btime = 0, etime = 0;
        Log.i("BAIDUMAPFORTEST", "onOptionsItemSelected: " + item.getItemId());
        switch (item.getItemId())
        {
            case R.id.item_today:

                btime = DateUtils.getTodayStartMills();
                etime = DateUtils.getTodayEndMills();

                break;
            case R.id.item_month_cur:

                // The argument 0 selects the current month and 1 selects the previous month,
                // matching the item_month_cur and item_month_last choices.
                btime = DateUtils.getMonthStartMills(0);
                etime = DateUtils.getMonthEndMills(0);
                break;
            case R.id.item_month_last:

                btime = DateUtils.getMonthStartMills(1);
                etime = DateUtils.getMonthEndMills(1);
                break;
            case R.id.item_all:
                btime = 0;
                etime = 0;
                break;
        }
        Log.i("Baidumap", "btime: " + String.valueOf(btime));
        Log.i("Baidumap", "etime: " + String.valueOf(etime));
        // Example: item_all gives 0 and 0, which are sent as "" and "". item_today sends its start
        // and end millisecond values as decimal strings.
        orderRateParams = new OrderRateParams(((btime == 0) ? "" : String.valueOf(btime)),
            ((etime == 0) ? "" : String.valueOf(etime)));
        // This replaces the parameters with the new range and reloads the rates. The result
        // arrives later in showOrderRate.
        orderRatePresenter.accessServer(orderRateParams);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showOrderRate(OrderRateBean bean)
    {
        bean.ordersRateDto = bean.getOrdersRateDto();
        Log.i("Baidumap", "showOrderRate: " + bean);
        // The per-type fields are filled only when the response contains ordersRateDto; otherwise
        // these views keep their earlier text.
        if (bean != null && bean.ordersRateDto != null)
        {
            // getCount returns a double, so a count of 5 is shown as "5.0".
            orderCountView.setText("" + bean.ordersRateDto.getCount());
            orderRateView.setText("" + bean.ordersRateDto.getaLLs());
            taxiRateView.setText("" + bean.ordersRateDto.getCzc());
            daijiaRateView.setText("" + bean.ordersRateDto.getDj());
            expressRateView.setText("" + bean.ordersRateDto.getKc());
            carpoolRateView.setText("" + bean.ordersRateDto.getSfc());
            specialCarRateView.setText("" + bean.ordersRateDto.getZc());
            charterRateView.setText("" + bean.ordersRateDto.getZx());
        }
        // The favorable rate is written even when ordersRateDto is absent. It is formatted with
        // DataConverter.getDoubleWith2 before display.
        evaluateScoreView.setText("" + DataConverter.getDoubleWith2(bean.getFavorableRate()));
    }

    @Override
    public void driverBean(DriverBean bean)
    {
        // From here on, fields are read from the bean that decriptDriverBean returns, not from the
        // one passed in.
        bean = DataConverter.decriptDriverBean(bean);
        String head_portrait = bean.getHead_portrait();
        // The literal text "null", in any letter case, counts as no avatar, the same as null or
        // empty. With no avatar, the image view is left unchanged. The same mipmap is passed for
        // both resource arguments.
        if (head_portrait != null && !head_portrait.equalsIgnoreCase("null") && !head_portrait.isEmpty())
            // 显示圆形图片方法：
            ImageLoader.displayCircleImage(activity, headImage, head_portrait, R.mipmap.img_head_menuinfo,
                R.mipmap.img_head_menuinfo);

        String real_name = bean.getReal_name();
        // With no name, nameView keeps its earlier text. Otherwise the name is shown after
        // realName2callName converts it.
        if (real_name != null && !real_name.equalsIgnoreCase("") && !real_name.isEmpty())
        {
            real_name = DataConverter.realName2callName(real_name);
            nameView.setText(real_name);
        }
    }

}
