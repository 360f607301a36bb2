/*
 * Builds the driver menu screen: it inflates the layout, binds the header, car, earnings and
 * menu-list views, then asks the server for earnings, cars and driver details when the activity
 * starts. Each answer comes back through the CarView, OrderHistoryView or DriverView callbacks,
 * and each callback fills only its own views, so the three requests may finish in any order. The
 * views must be bound in addCreateView before any callback writes to them. A confirmed logout, or
 * a no-auth response, posts LoginOutCodeBean(0) on EventBus, opens LoginActivity and finishes this
 * screen.
 */
package com.quaralix.czddsj.main.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.DataConverter;
import com.quaralix.czddsj.bean.DriverAmountBean;
import com.quaralix.czddsj.listener.ClickHandler;
import com.quaralix.czddsj.main.request.CarListRequest;
import com.quaralix.czddsj.main.request.LogoutRequest;
import com.quaralix.czddsj.main.bean.CarBean;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.main.bean.LoginOutCodeBean;
import com.quaralix.czddsj.main.bean.MenuListBean;
import com.quaralix.czddsj.main.view.CarView;
import com.quaralix.czddsj.menuActivity.MyModifyPwdActivity;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;
import com.quaralix.czddsj.menuActivity.WalletActivity;
import com.quaralix.czddsj.menuActivity.SettingActivity;
import com.quaralix.czddsj.menuActivity.fanli.FanLiActivity;
import com.quaralix.czddsj.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.czddsj.menuActivity.historyorder.presenter.AmountRequest;
import com.quaralix.czddsj.menuActivity.historyorder.view.OrderHistoryView;
import com.quaralix.czddsj.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.czddsj.menuActivity.tuijian.presenter.DriverInfoRequest;
import com.quaralix.czddsj.menuActivity.tuijian.view.DriverView;
import com.quaralix.app.utils.ImageLoader;
import com.quaralix.app.utils.ToastUtils;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends MBaseActivity implements CarView, OrderHistoryView, DriverView {

    ImageView arrowBack;
    TextView loginOutView;
    CircleImageView headerImage;
    TextView nameView;
    LinearLayout carLayout;
    TextView plateNoView;
    TextView carTypeView;
    TextView carOtherView;
    TextView amountYesterdayView;
    TextView amountTodayView;
    TextView amountMonthView;
    TextView amountYeView;
    RecyclerView menuRecycler;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Supplies no title view; onActivityStart also hides the toolbar, because the layout
        // carries its own back arrow and logout text.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_menu, null);
        // The clickListener field is set by its initializer when the activity is constructed, so
        // it is already non-null when it is attached here.
        bindClickListeners(view);
        bindViews(view);
        return view;
    }

    private void bindClickListeners(View view) {
        arrowBack = (ImageView) view.findViewById(R.id.arrow_back);
        loginOutView = (TextView) view.findViewById(R.id.tv_login_out);
        arrowBack.setOnClickListener(clickListener);
        loginOutView.setOnClickListener(clickListener);
    }

    private void bindViews(View view) {
        headerImage = (CircleImageView) view.findViewById(R.id.img_header);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        carLayout = (LinearLayout) view.findViewById(R.id.ll_car);
        plateNoView = (TextView) view.findViewById(R.id.tv_car_plateno);
        carTypeView = (TextView) view.findViewById(R.id.tv_car_type);
        carOtherView = (TextView) view.findViewById(R.id.tv_car_other);
        amountYesterdayView = (TextView) view.findViewById(R.id.tv_amount_yesterday);
        amountTodayView = (TextView) view.findViewById(R.id.tv_amount_today);
        amountMonthView = (TextView) view.findViewById(R.id.tv_amount_month);
        amountYeView = (TextView) view.findViewById(R.id.tv_amount_ye);
        menuRecycler = (RecyclerView) view.findViewById(R.id.rv_menu);
        // Runs last because it needs menuRecycler, which is looked up just above.
        initMenuList();

    }

    /**
     * Builds a fixed list of eight entries. The drawable resource id of each entry also serves as
     * its identity in the click switch below, so a new entry needs its own icon and a matching
     * case. An id with no case falls to default and does nothing. For example, tapping the
     * ic_menu_pwd row opens MyModifyPwdActivity.
     */
    private void initMenuList() {
        menuRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Sets the adapter field that is declared further down the class.
        adapter = new MenuAdapter(activity);
        menuRecycler.setAdapter(adapter);
        List<MenuListBean> list = new ArrayList<>();
        list.add(new MenuListBean(R.drawable.ic_menu_qianbao, "我的钱包"));
        list.add(new MenuListBean(R.drawable.ic_menu_zhanghu, "账户明细"));
        list.add(new MenuListBean(R.drawable.ic_menu_tuijian, "推荐有奖"));
        list.add(new MenuListBean(R.drawable.ic_menu_fanli, "我的返利"));
        list.add(new MenuListBean(R.drawable.ic_menu_pwd, "修改密码"));
        list.add(new MenuListBean(R.drawable.ic_menu_about, "关于我们"));
        list.add(new MenuListBean(R.drawable.ic_menu_setting, "设置"));
        list.add(new MenuListBean(R.drawable.ic_menu_feedback, "联系我们"));
        adapter.setData(list);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MenuListBean>() {
            @Override
            public void onItemClick(View view, int position, MenuListBean item) {
                switch (item.getResId()) {
                    case R.drawable.ic_menu_qianbao:
                        startActivity(new Intent(activity, WalletActivity.class));
                        break;
                    case R.drawable.ic_menu_about:
                        // Opens the in-app web view with a title and a fixed provision page
                        // address.
                        MyWebViewActivity.start(activity, "关于我们", "http://service.example/app/provision?appType=1&provisionType=4");
                        break;
                    case R.drawable.ic_menu_pwd:
                        startActivity(new Intent(activity, MyModifyPwdActivity.class));
                        break;
                    case R.drawable.ic_menu_tuijian:
                        startActivity(new Intent(activity, NewTuiJianActivity.class));
                        break;
                    case R.drawable.ic_menu_zhanghu:
                        startActivity(new Intent(activity, NewHistoryOrderActivity.class));
                        break;
                    case R.drawable.ic_menu_fanli:
                        startActivity(new Intent(activity, FanLiActivity.class));
                        break;
                    case R.drawable.ic_menu_setting:
                        startActivity(new Intent(activity, SettingActivity.class));
                        break;
                    case R.drawable.ic_menu_feedback:
                        // The entry whose label reads as contact us is routed to
                        // NewFeedBackActivity.
                        startActivity(new Intent(activity, NewFeedBackActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityStart() {
        getToolbar().setVisibility(View.GONE);
        // All three requests take a null argument and run independently. Their results arrive in
        // getAmount, carBeans and driverBean, and each call to onActivityStart refreshes all
        // three.
        new AmountRequest(this, DriverAmountBean.class).accessServer(null);

        new CarListRequest(this, CarBean.class).accessServer(null);
        new DriverInfoRequest(this, DriverBean.class).accessServer(null);
    }

    MenuAdapter adapter;
    /**
     * Routes clicks by view id. The back arrow only finishes the screen, while the logout text
     * asks for confirmation first.
     */
    ClickHandler clickListener = new ClickHandler() {
        @Override
        protected void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back:
                    finish();
                    break;
                case R.id.tv_login_out:
                    // The cancel button and back-cancel only dismiss the dialog. Only the positive
                    // button sends LogoutRequest, and its success is handled in showSucceed.
                    new AlertDialog.Builder(activity)
                            .setTitle("注销登陆")
                            .setMessage("是否确定注销登陆?")
                            .setCancelable(true)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new LogoutRequest(MenuActivity.this).accessServer(null);
                                }
                            }).create().show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        super.showSucceed(httpMsg);
        if (httpMsg.getApi().equals("https://api.example/api/logout")) {
            ToastUtils.show(activity, "注销成功！");
            EventBus.getDefault().post(new LoginOutCodeBean(0));
            startActivity(new Intent(activity, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void getAmount(DriverAmountBean bean) {
        // A null bean leaves the four amounts showing whatever they showed before. Each value is
        // appended to the currency sign as returned; for example, a today value of 12.5 displays
        // as "￥ 12.5".
        if (bean != null) {
            amountYesterdayView.setText("￥ " + bean.getYesterday());
            amountTodayView.setText("￥ " + bean.getToday());
            amountMonthView.setText("￥ " + bean.getMonth());
            amountYeView.setText("￥ " + bean.getYe());
        }
    }

    @Override
    public void responseNoAuth() {
        super.responseNoAuth();
        EventBus.getDefault().post(new LoginOutCodeBean(0));
        startActivity(new Intent(activity, LoginActivity.class));
        finish();
    }


    @Override
    public void carBeans(List<CarBean> list) {
        if (list != null && !list.isEmpty()) {
            CarBean bean = list.get(0);
            if (bean != null) {
                carLayout.setVisibility(View.VISIBLE);
                // A null plate number hides the plate view, and the type and other details are
                // still filled.
                if (bean.getPlate_no() != null) {
                    plateNoView.setText(bean.getPlate_no());
                } else {
                    plateNoView.setVisibility(View.GONE);
                }
                carTypeView.setText(bean.getType());
                // Joins colour and brand with a dot, and brand and model with nothing between
                // them; white, BrandX and M1 give "white.BrandXM1".
                carOtherView.setText(bean.getColor() + "." + bean.getBrand() + bean.getModel());
            } else {
                carLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            carLayout.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void driverBean(DriverBean bean) {
        if (bean != null) {
            String headerUrl = bean.getHead_portrait();//头像
            // The avatar is loaded only when the URL is non-null, is not the literal text "null"
            // in any letter case, and is not empty. img_head_menuinfo is passed as both the
            // placeholder and the error image.
            if (headerUrl != null && !headerUrl.equalsIgnoreCase("null") && !headerUrl.isEmpty()) {
                ImageLoader.displayCircleImage(activity, headerImage, headerUrl, R.mipmap.img_head_menuinfo, R.mipmap.img_head_menuinfo);
            }

            String realName = bean.getReal_name();//真实姓名
            // The real name arrives encrypted. It is decrypted with the shared AesCipher instance,
            // converted by DataConverter.realName2callName, and the result is shown. A null or
            // empty name leaves nameView unchanged.
            if (realName != null && !realName.equalsIgnoreCase("") && !realName.isEmpty()) {
                AesCipher cipher = AesCipher.getInstance();
                realName = cipher.decrypt(realName);
                String callName = DataConverter.realName2callName(realName);
                nameView.setText(callName);
            }

        }
    }


}
