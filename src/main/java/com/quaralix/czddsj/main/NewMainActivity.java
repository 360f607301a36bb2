/*
 * Runs the main screen of the driver app. It shows an AMap map with the driver's position, a
 * bottom bar for going online or offline, creating orders and checking reservations, and a panel
 * for the current order. Server calls go through the handler as numbered messages; each creates
 * its request object on first use, keeps it in a field and reuses it, and the results come back
 * through the view callbacks (driverBean, isOnLine, carBeans, inOrder, showSucceed and others).
 * Those callbacks update the shared state in isOnline, hasUnfinishedOrder, onLineParams and
 * orders, which the click handlers read to allow or refuse actions. Location fixes come from a
 * one-shot client and from a background broadcast, and order pushes come from a broadcast that
 * handleOrderMessage turns into take-order dialogs. onActivityStart performs the setup that
 * registers the receivers, and onDestroy unregisters them and drops pending messages.
 */
package com.quaralix.czddsj.main;

import android.Manifest.permission;
import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseNavActivity;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.DataConverter;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.bean.AMapLocationBean;
import com.quaralix.czddsj.bean.DriverAmountBean;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.bean.TraverOrderBean;
import com.quaralix.czddsj.bean.ZhuanXianOrderBean;
import com.quaralix.czddsj.dialog.AdPopup;
import com.quaralix.czddsj.dialog.CommonDialog;
import com.quaralix.czddsj.dialog.PermissionRationaleDialog;
import com.quaralix.czddsj.dialog.TakeOrderDialog2;
import com.quaralix.czddsj.dialog.TraverOrderDialog2;
import com.quaralix.czddsj.dialog.ZhuanXianOrderDialog;
import com.quaralix.czddsj.fragment.AppUpdater;
import com.quaralix.czddsj.function.MyFunctionActivity;
import com.quaralix.czddsj.listener.ClickHandler;
import com.quaralix.czddsj.listener.LocationTracker;
import com.quaralix.czddsj.listener.NetListener;
import com.quaralix.czddsj.location.OrientationEvent;
import com.quaralix.czddsj.location.Utils;
import com.quaralix.czddsj.main.bean.ADBean;
import com.quaralix.czddsj.main.bean.CarBean;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.main.bean.LoginOutCodeBean;
import com.quaralix.czddsj.main.bean.OnLineTimeBean;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.main.cache.OrderCache;
import com.quaralix.czddsj.main.params.ADParams;
import com.quaralix.czddsj.main.params.CreateOrderParams;
import com.quaralix.czddsj.main.params.OnLineParams;
import com.quaralix.czddsj.main.params.TakeOrderParams;
import com.quaralix.czddsj.main.params.TakeTraverOrderParams;
import com.quaralix.czddsj.main.params.TakeZhuanXianOrderParams;
import com.quaralix.czddsj.main.params.UpdateAdcodeParams;
import com.quaralix.czddsj.main.params.UpdateLocationParams;
import com.quaralix.czddsj.main.request.AdBeansRequest;
import com.quaralix.czddsj.main.request.AdDownloadRequest;
import com.quaralix.czddsj.main.request.CarListRequest;
import com.quaralix.czddsj.main.request.CreateOrderRequest;
import com.quaralix.czddsj.main.request.DjOnLineRequest;
import com.quaralix.czddsj.main.request.DjOnLineTimeRequest;
import com.quaralix.czddsj.main.request.GetOrderRequest;
import com.quaralix.czddsj.main.request.GrabOrderRequest;
import com.quaralix.czddsj.main.request.GrabSpecialOrderRequest;
import com.quaralix.czddsj.main.request.HasAppointmentRequest;
import com.quaralix.czddsj.main.request.IsOnLineRequest;
import com.quaralix.czddsj.main.request.LogoutRequest;
import com.quaralix.czddsj.main.request.OnLineRequest;
import com.quaralix.czddsj.main.request.TakeTraverOrderRequest;
import com.quaralix.czddsj.main.request.UpdateCityCodeRequest;
import com.quaralix.czddsj.main.request.UpdateLocationRequest;
import com.quaralix.czddsj.main.view.AdView;
import com.quaralix.czddsj.main.view.CarView;
import com.quaralix.czddsj.main.view.CreateOrderView;
import com.quaralix.czddsj.main.view.DragTouchListener;
import com.quaralix.czddsj.main.view.InOrderView;
import com.quaralix.czddsj.main.view.OnLineTypeView;
import com.quaralix.czddsj.main.view.OnLineView;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.czddsj.menuActivity.historyorder.view.OrderHistoryView;
import com.quaralix.czddsj.menuActivity.reservation.ReservationActivity;
import com.quaralix.czddsj.menuActivity.tuijian.presenter.DriverInfoRequest;
import com.quaralix.czddsj.menuActivity.tuijian.view.DriverView;
import com.quaralix.czddsj.order.CreateOrderActivity;
import com.quaralix.czddsj.order.MyOrderActivity;
import com.quaralix.czddsj.order.orderactivity.bean.OrderFinishedEvent;
import com.quaralix.czddsj.receiver.NetReceiver;
import com.quaralix.czddsj.service.CoreService;
import com.quaralix.czddsj.service.MyWebSocketService;
import com.quaralix.czddsj.traver.activity.ExecutionTraverActivity;
import com.quaralix.czddsj.traver.activity.PublishTraverActivity;
import com.quaralix.czddsj.traver.activity.TraverActivity;
import com.quaralix.app.utils.FileUtils;
import com.quaralix.app.utils.JsonUtils;
import com.quaralix.app.utils.LogUtils;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.PreferenceUtils;
import com.quaralix.app.utils.StringUtils;
import com.quaralix.app.utils.VoiceUtils;
import com.quaralix.czddsj.utils.crypto.AesCipher;
import com.quaralix.czddsj.view.popupmenuview.OptionMenu;
import com.quaralix.czddsj.view.popupmenuview.OptionMenuItem;
import com.quaralix.czddsj.view.popupmenuview.OptionMenuView;
import com.google.common.primitives.Longs;
import com.tinkerpatch.sdk.TinkerPatch;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity implements the view interface of every request it creates, so each request passes
 * its parsed result back into one of the callback methods below.
 */
public class NewMainActivity extends MBaseNavActivity implements AdView, CarView, CreateOrderView, InOrderView,
        OnLineView, OnLineTypeView, OrderHistoryView, DriverView {

    FrameLayout rootLayout;

    TextView
            addrText //底部提示栏地址文本
    ;

    RelativeLayout
            bottomLayout //底部主页布局
            , bottomTipLayout //底部提示布局
    ;

    LinearLayout
            orderInfoLayout //底部订单信息布局
    ;

    TextView
            orderTypeText //订单类型
            , orderTimeText //订单时间
            , orderResAddrText //订单始发地
            , orderDesAddrText //订单目的地
    ;

    FrameLayout
            mapFrame //地图Frame布局
    ;

    TextView
            createOrderView //☆创建订单
            , reservationView //☆预约订单
    ;

    ImageView
            onLineView //☆听单图标
    ;

    /**
     * Only queues the code; the work runs later in handleMessage on the thread that created the
     * activity, not inside the caller.
     */
    private void postMessage(int code) {
        handler.sendEmptyMessage(code);
    }

    private void postMessageDelayed(int code, long delay) {
        handler.sendEmptyMessageDelayed(code, delay);
    }

    /**
     * Used for codes that carry a payload, and the payload type must match the cast in
     * handleMessage: 12 takes an AMapLocation, 14 a CreateOrderParams, 16 to 18 the raw order JSON
     * string, 19 a value unboxed as long, and 20 and 21 values unboxed as int.
     */
    private void postMessageWithObject(int code, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = code;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Central dispatcher for server calls and screen changes. Each code either builds a request on
     * first use and calls accessServer, or opens a dialog or screen. Results arrive asynchronously
     * in the callbacks further down, which read the same request fields to tell replies apart.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1://获取司机信息
                    if (recommendModel == null) {
                        recommendModel = new DriverInfoRequest(NewMainActivity.this, DriverBean.class);
                    }
                    recommendModel.accessServer(null);
                    break;
                case 3://听单查询
                    if (onLineTimeModel == null) {
                        onLineTimeModel = new IsOnLineRequest(NewMainActivity.this, OnLineTimeBean.class);
                        // Error display is turned off for this status query, so a failed check at
                        // start shows nothing to the driver.
                        onLineTimeModel.showError(false);
                    }
                    onLineTimeModel.accessServer(null);
                    break;
                case 4://上线
                    sendOnLineRequest();
                    break;
                case 5://下线
                    if (onLineModel == null) {
                        onLineModel = new DjOnLineRequest(NewMainActivity.this);
                    }
                    // Going offline sends only status "0"; the reply is recognized in showSucceed
                    // by this request's API and resets the icon, isOnline and the stored type and
                    // car.
                    OnLineParams offLineParams = new OnLineParams();
                    offLineParams.setStatus("0");
                    onLineModel.accessServer(offLineParams);
                    break;
                case 6://获取司机车辆列表
                    if (carListModel == null) {
                        carListModel = new CarListRequest(NewMainActivity.this, CarBean.class);
                    }
                    carListModel.accessServer(null);
                    break;
                case 8://获取订单列表
                    if (orderListModel == null) {
                        orderListModel = new GetOrderRequest(NewMainActivity.this, OrderBean.class);
                    }
                    orderListModel.accessServer(null);
                    break;
                case 9://根据定位更新城市编码
                    // The city code comes from the latest fix; with no fix or no adcode yet, the
                    // message is dropped and not retried.
                    if (lastLocation != null && lastLocation.getAdCode() != null) {
                        if (adCodeModel == null) {
                            adCodeModel = new UpdateCityCodeRequest(NewMainActivity.this);
                        }
                        UpdateAdcodeParams adcodeParams = new UpdateAdcodeParams(lastLocation.getAdCode());
                        adCodeModel.accessServer(adcodeParams);
                    }
                    break;
                case 10://获取广告
                    if (lastLocation != null && lastLocation.getAdCode() != null) {
                        if (adBeansModel == null) {
                            adBeansModel = new AdBeansRequest(NewMainActivity.this, ADBean.class);
                        }
                        // The ad list and the ad download use the same params with a different
                        // second argument; the list result goes to adBeans and the download result
                        // to adDownload.
                        ADParams adParams = new ADParams(lastLocation.getAdCode(), 2);
                        adBeansModel.accessServer(adParams);
                    }
                    break;
                case 11://下载广告
                    PermissionUtils.checkStoragePermission(context);
                    if (lastLocation != null && lastLocation.getAdCode() != null) {
                        if (adDownloadModel == null) {
                            adDownloadModel = new AdDownloadRequest(NewMainActivity.this, ADBean.class);
                        }
                        ADParams adParams = new ADParams(lastLocation.getAdCode(), 1);
                        adDownloadModel.accessServer(adParams);
                    }
                    break;
                case 12:
                    // Upload of a fix, posted by both location sources; the flag is checked again
                    // here because the message may sit in the queue after it was posted.
                    if (locationUpdatesEnabled) {
                        AMapLocation location = (AMapLocation) msg.obj;
                        if (location != null) {

                            if (locationUpdateModel == null) {
                                locationUpdateModel = new UpdateLocationRequest(NewMainActivity.this);
                            }

                            // A single UpdateLocationParams is reused and overwritten on every
                            // upload. The heading comes from the last OrientationEvent, and the
                            // timestamp is the phone's current time in milliseconds, sent as a
                            // string.
                            if (locationParams == null) locationParams = new UpdateLocationParams();
                            locationParams.setLatitude(location.getLatitude());
                            locationParams.setLongitude(location.getLongitude());
                            locationParams.setAccuracy(location.getAccuracy());//获取定位准度
                            locationParams.setSpeed(location.getSpeed());//获取速度 m/s
                            locationParams.setType(location.getLocationType());//获取定位类型
                            locationParams.setOrientation(orientation);
                            locationParams.setTimestamp(System.currentTimeMillis() + "");
                            locationUpdateModel.accessServer(locationParams);
                        }
                    }
                    break;
                case 13:
                    PermissionUtils.checkStoragePermission(context);
                    // The update check runs once, 30 seconds after start, after a storage
                    // permission check.
                    new AppUpdater(context).checkUpdate();
                    break;
                case 14: //创建订单
                    // The payload was forwarded from a BaseEvent in getCreatedOrderEvent; the
                    // result arrives in createOrder.
                    CreateOrderParams params = (CreateOrderParams) msg.obj;
                    Log.i("Baidumap", "handleMessage: " + params);
                    if (createOrderModel == null) {
                        createOrderModel = new CreateOrderRequest(NewMainActivity.this, OrderBean.class);
                    }
                    createOrderModel.accessServer(params);
                    break;
                case 15://预约订单查询
                    // The reply is handled in showSucceed, which opens the reservation screen when
                    // the server answers "true".
                    if (reservationModel == null)
                        reservationModel = new HasAppointmentRequest(NewMainActivity.this);
                    reservationModel.accessServer(null);
                    break;
                case 16://抢单
                    String orderJson = (String) msg.obj;
                    final OrderBean order = JsonUtils.getObj(orderJson, OrderBean.class);
                    // The dialog is shown only when the order's set-out time, in milliseconds, is
                    // at most six whole minutes in the past. Integer division truncates: 6 min 59
                    // s gives 6 and passes, while 7 min gives 7 and is dropped. A time in the
                    // future gives a negative value and passes.
                    if (order != null && (System.currentTimeMillis() - Longs.tryParse(order.getSetouttime())) / 60000 <= 6) {
                        new TakeOrderDialog2(NewMainActivity.this, NewMainActivity.this, lastLocation, order)
                                .show(order.getTimeOut(), new TakeOrderDialog2.TakeOrderListener() {
                                    @Override
                                    public void take(boolean yes) {
                                        // The accepted order is parked in OrderCache under its id,
                                        // so that showSucceed can find the full order once the
                                        // grab request succeeds.
                                        OrderCache.instance().getMap().put(order.getId(), order);
                                        postMessageWithObject(19, order.getId());
                                    }
                                });
                    }
                    break;

                case 17://接顺风车
                    final String traverStr = (String) msg.obj;
                    final TraverOrderBean traverOrder = JsonUtils.getObj(traverStr, TraverOrderBean.class);
                    if (traverOrder != null) {
                        // The traveller-order dialog works like the ride-order one but stores
                        // nothing in a cache; only the id is forwarded to message 20.
                        new TraverOrderDialog2(context, traverOrder).show(new TraverOrderDialog2.TraverTakeListener() {
                            @Override
                            public void take(boolean yes) {
                                postMessageWithObject(20, traverOrder.getId());
                            }
                        });
                    }
                    break;
                case 18://接专线
                    String zhuanXianStr = (String) msg.obj;
                    final ZhuanXianOrderBean zhuanXianOrder = JsonUtils.getObj(zhuanXianStr, ZhuanXianOrderBean.class);
                    if (zhuanXianOrder != null) {
                        new ZhuanXianOrderDialog(context, zhuanXianOrder).show(new ZhuanXianOrderDialog.OnTakeListener() {
                            @Override
                            public void take(boolean yes) {
                                postMessageWithObject(21, zhuanXianOrder.getId());
                            }
                        });
                    }
                    break;


                // Grab request for an order accepted in the dialog. The id is also stored on the
                // request so showSucceed can find the cached order afterwards.
                case 19://抢单
                    long orderId = (long) msg.obj;

                    if (takeOrderModel == null) {
                        takeOrderModel = new GrabOrderRequest(NewMainActivity.this);
                    }
                    takeOrderModel.setOrderId(orderId);
                    takeOrderModel.accessServer(new TakeOrderParams(orderId));
                    break;
                case 20:
                    // Unlike message 19, the traveller and special-line ids are unboxed as int.
                    int TraverId = (int) msg.obj;
                    if (takeTraverModel == null) {
                        takeTraverModel = new TakeTraverOrderRequest(NewMainActivity.this);
                    }
                    TakeTraverOrderParams traverParams = new TakeTraverOrderParams(TraverId);
                    takeTraverModel.accessServer(traverParams);
                    break;
                case 21://接专线单
                    int zhuanXianId = (int) msg.obj;
                    if (takeZhuanXianModel == null) {
                        takeZhuanXianModel = new GrabSpecialOrderRequest(NewMainActivity.this);
                    }
                    TakeZhuanXianOrderParams zhuanxianParams = new TakeZhuanXianOrderParams(zhuanXianId);
                    takeZhuanXianModel.accessServer(zhuanxianParams);
                    break;
                case 22: //退出登录
                    // A new LogoutRequest is built each time. showSucceed recognizes its success
                    // by the logout API and posts message 23 two seconds later.
                    LogoutRequest request = new LogoutRequest(NewMainActivity.this);
                    request.accessServer(null);
                    break;
                case 23:
                    // 成功，推出当前程序

                    startActivity(new Intent(context, LoginActivity.class));
                    // Finishing after starting LoginActivity removes this screen, so Back from the
                    // login screen does not return here.
                    NewMainActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    @NonNull
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map is set up before the other views. The map's top-bar click listener uses
        // mapFrame, which initViews assigns, but only when the bar is clicked.
        View rootView = inflater.inflate(R.layout.activity_main_new, null);

        // Asks the TinkerPatch SDK to fetch a patch update each time this view is created.
        TinkerPatch.with().fetchPatchUpdate(true);

        initMapView(rootView, savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    private MapView mapView = null;
    TextView mapTopAddrText;
    private AMap aMap = null;
    View mapTopView;

    /**
     * 初始化地图
     */
    private void initMapView(View rootView, Bundle savedInstanceState) {
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        // The MapView has to get onCreate with the saved state before getMap is used. The matching
        // onResume, onPause, onSaveInstanceState and onDestroy calls are forwarded in the
        // lifecycle methods below.
        mapView.onCreate(savedInstanceState);

        if (mapView != null) {//添加地图顶层布局
            mapTopView = getLayoutInflater().inflate(R.layout.include_map_top, null);
            if (mapTopView != null) {
                // Tapping the bar over the map hides it: the map slides down from 0 to 500 px over
                // one second, and the frame is set to GONE 900 ms later. bottomTipShown is cleared
                // first because the animation's end handler reads it.
                mapTopView.setOnClickListener(new ClickHandler() {
                    @Override
                    protected void onViewClick(View v) {
                        if (mapFrame.getVisibility() != View.GONE) {
                            bottomTipShown = false;
                            slideMap(0f, 500f);
                            mapFrame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mapFrame.setVisibility(View.GONE);
                                }
                            }, 900);
                        }
                    }
                });
                mapTopAddrText = (TextView) mapTopView.findViewById(R.id.tv_map_top_addr);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top bar is added as a child of the MapView, so it moves along with the map
                // during slideMap.
                mapView.addView(mapTopView, flp);
            }
            aMap = mapView.getMap();
            if (aMap != null) {
                initMap(aMap);
            }
        }
    }

    /**
     * 初始化地图
     *
     * @param aMap amap
     */
    private void initMap(AMap aMap) {
        // Starts at zoom 18. Each successful one-shot fix later recenters the camera at zoom 17.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//设置缩放控制按钮
        settings.setCompassEnabled(false);//设置指南针按钮
        settings.setRotateGesturesEnabled(false);//旋转地图手势
        settings.setScaleControlsEnabled(false);//设置比例尺

        //自定义个人位置样式
        MyLocationStyle myLocationStyle =
                new MyLocationStyle();
        // The rotate location type lets oritationEvent turn the icon. A zero stroke width and
        // fully transparent colours hide the accuracy circle, and the marker refreshes every 10000
        // ms.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.interval(10000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false隐藏定位蓝点并不进行定位，默认是false。
        // The tracker is started here on the application context and destroyed in onDestroy.
        LocationTracker.getInstance(MyApp.getInstance()).start();
    }

    private float orientation;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void oritationEvent(OrientationEvent event) {
        // Keeps the last heading for the next location upload (message 12) and turns the location
        // icon to match it.
        orientation = event.getX();
        aMap.setMyLocationRotateAngle(event.getX());
    }

    TextView moreView;

    private void initViews(View rootView) {

        // The layout transition animates visibility changes of the root's children, such as the
        // order panel appearing or going away.
        LayoutTransition mTransitioner = new LayoutTransition();
        rootLayout = (FrameLayout) rootView.findViewById(R.id.rl_main);
        rootLayout.setLayoutTransition(mTransitioner);

        moreView = (TextView) rootView.findViewById(R.id.tv_more);
        // The drag listener gets the screen width and height in pixels. The same view also gets
        // the click listener at the end of this method, which opens the more-menu.
        moreView.setOnTouchListener(new DragTouchListener(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
        createOrderView = (TextView) rootView.findViewById(R.id.stv_createOrder);
        reservationView = (TextView) rootView.findViewById(R.id.stv_reservation);
        onLineView = (ImageView) rootView.findViewById(R.id.stv_onLine);

        bottomTipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_tip);
        addrText = (TextView) rootView.findViewById(R.id.tv_addr);

        orderInfoLayout = (LinearLayout) rootView.findViewById(R.id.ly_order);
        orderTypeText = (TextView) rootView.findViewById(R.id.tv_order_type);
        orderTimeText = (TextView) rootView.findViewById(R.id.tv_order_time);
        orderResAddrText = (TextView) rootView.findViewById(R.id.tv_order_resAddr);
        orderDesAddrText = (TextView) rootView.findViewById(R.id.tv_order_desAddr);

        mapFrame = (FrameLayout) rootView.findViewById(R.id.fl_map);

        createOrderView.setOnClickListener(bottomClickListener);
        reservationView.setOnClickListener(bottomClickListener);
        onLineView.setOnClickListener(bottomClickListener);
        bottomTipLayout.setOnClickListener(bottomClickListener);
        orderInfoLayout.setOnClickListener(bottomClickListener);
        moreView.setOnClickListener(bottomClickListener);
    }

    /**
     * Handles the bottom bar, the tip bar, the order panel and the more button. Each action is
     * checked against the shared state (lastLocation, isOnline, onLineParams, hasUnfinishedOrder)
     * before anything is sent.
     */
    ClickHandler bottomClickListener = new ClickHandler() {
        @Override
        protected void onViewClick(View v) {

            switch (v.getId()) {
                case R.id.stv_createOrder: //创建订单
                    // Without a location fix the tap does nothing, because the bundle below is
                    // filled from lastLocation.
                    if (lastLocation == null) break;
                    if (!isOnline) {
                        SnackbarUtils.LongSnackbar(contentView, "请先上线").show();
                        break;
                    }

                    // A null type passes this check; only a known type other than 代驾 is refused.
                    if (onLineParams != null && onLineParams.getType() != null && !onLineParams.getType().equals("代驾")) {
                        SnackbarUtils.LongSnackbar(contentView, "只有代驾司机才可创建订单").show();
                        break;
                    }

                    if (hasUnfinishedOrder) {
                        SnackbarUtils.LongSnackbar(contentView, "请先完成已有订单！").show();
                        break;
                    }
                    // The creation screen receives the city, adcode, POI name and address and the
                    // coordinates of the current fix. The created order returns through a
                    // BaseEvent with request code 14.
                    Bundle bundle = new Bundle();
                    bundle.putString("city", lastLocation.getCity());
                    bundle.putString("adcode", lastLocation.getAdCode());
                    bundle.putString("poiName", lastLocation.getPoiName());
                    bundle.putString("poiAddr", lastLocation.getAddress());
                    bundle.putDouble("posi_lati", lastLocation.getLatitude());
                    bundle.putDouble("posi_longi", lastLocation.getLongitude());

                    Intent intent = new Intent(context, CreateOrderActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    break;
                // A reservation check is refused while an order is unfinished; otherwise message
                // 15 asks the server.
                case R.id.stv_reservation: //预约
                    if (hasUnfinishedOrder) {
                        SnackbarUtils.LongSnackbar(contentView, "您有未完成订单，请稍后处理预约订单").show();
                        break;
                    }
                    postMessage(15);
                    break;
                case R.id.stv_onLine:
                    if (!isOnline) {
                        // Offline: picks the working type and, if needed, a car before sending the
                        // online request. Online: going offline is refused by snackbar and voice
                        // while an order is unfinished.
                        chooseOnLineType();
                    } else {
                        if (hasUnfinishedOrder) {
                            SnackbarUtils.LongSnackbar(contentView, "您正处于接单状态，请处理完订单再下线").show();
                            VoiceUtils.speak("您正处于接单状态，请处理完订单再下线");

                        } else {
                            postMessage(5);
                        }
                    }
                    break;
                case R.id.rl_bottom_tip: //显示视图
                    // Shows the map frame and slides the map up from 500 px to 0. bottomTipShown
                    // is set first, so the end of the animation lays the map out at the top.
                    if (mapFrame.getVisibility() != View.VISIBLE) {
                        mapFrame.setVisibility(View.VISIBLE);
                        bottomTipShown = true;
                        slideMap(500f, 0f);
                    }
                    break;
                case R.id.ly_order: //显示订单详情
                    showOrderDetail();
                    break;
                case R.id.tv_more:
                    // The menu is built and wired once and then reused on each tap.
                    if (optionMenu == null) {
                        LogUtils.i("tv_more");
                        optionMenu = new OptionMenu(context, R.layout.layout_menu_main_more);
                        optionMenu.inflate(R.menu.menu_main_more, new MenuBuilder(context));
                        optionMenu.setOnMenuClickListener(optionMenuClickListener);
                        optionMenu.setOrientation(LinearLayout.VERTICAL);
                        optionMenu.setSites(0, 2, 3, 1);
                    }
                    optionMenu.show(moreView);
                    break;
            }

        }
    };

    OptionMenu optionMenu;
    boolean bottomTipShown;

    /**
     * Both traveller entries post lastLocation as a sticky event before starting their screen, so
     * the new activity can read the fix on subscription. The listener always returns false.
     */
    OptionMenuView.OnOptionMenuClickListener optionMenuClickListener = new OptionMenuView.OnOptionMenuClickListener() {
        @Override
        public boolean onOptionMenuClick(int i, OptionMenuItem optionMenuItem) {
            switch (optionMenuItem.getId()) {
                case R.id.menu_history_order:///历史订单
                    startActivity(new Intent(context, NewHistoryOrderActivity.class));
                    break;
                case R.id.menu_traver:///顺风车

                    try {
                        if (lastLocation != null) {
                            EventBus.getDefault().postSticky(lastLocation);
                        }
                        Intent traverIntent = new Intent(context, TraverActivity.class);
                        startActivity(traverIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.menu_traver_publish:///发布行程
                    try {
                        if (lastLocation != null) {
                            EventBus.getDefault().postSticky(lastLocation);
                        }
                        Intent traverIntent = new Intent(context, PublishTraverActivity.class);
                        startActivity(traverIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.menu_traver_execution:///执行行程
                    Intent traverExecutionIntent = new Intent(context, ExecutionTraverActivity.class);
                    startActivity(traverExecutionIntent);
                    break;
            }
            // Returns false for every item, including the handled ones.
            return false;
        }
    };

    /**
     * True until the first successful fix from either location source. Clearing it makes the
     * driver-info and ad requests run only once per activity.
     */
    boolean firstLocation = true;

    /**
     * 声明AMapLocationClient类对象
     */
    AMapLocationClient locationClient = null;

    /**
     * The latest successful fix from either the one-shot client or the background broadcast. It is
     * read by order creation, the city-code and ad messages, the take-order dialog and the menus.
     */
    AMapLocation lastLocation;

    /**
     * Listener of the one-shot client started in startLocation. Besides the steps shared with
     * locationReceiver, it is the only path that recenters the map camera.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            LogUtils.i("mLocationSingleListener: " + location);
            // Error code 0 means the fix succeeded; any other code falls through to the toast and
            // log below.
            if (null != location && location.getErrorCode() == 0) {
                if (aMap != null)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
                lastLocation = location;

                updateAddress(lastLocation);
                if (locationUpdatesEnabled) {
                    postMessageWithObject(12, location);
                }
                // First-fix sequence: driver info right away, the ad list after 10 s and the ad
                // download after 20 s, staggered on the handler. After that a sticky
                // AMapLocationBean with code 100 is published.
                if (firstLocation) {
                    postMessage(1);
                    postMessageDelayed(10, 10 * 1000);
                    postMessageDelayed(11, 20 * 1000);

                    EventBus.getDefault().postSticky(new AMapLocationBean(100, location));
                    firstLocation = false;
                }
            } else {
                String errText = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                Log.e("AmapErr", errText);
                Toast.makeText(NewMainActivity.this, errText, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getOrderFinishedEvent(OrderFinishedEvent finishedEvent) {
        // "OK" clears the orders, the flag and the panel. "NO" does nothing. "offline" sends the
        // offline request and shows a dialog that cannot be cancelled.
        if (finishedEvent.getFinishMsg().equals("OK")) {
            orders = null;
            hasUnfinishedOrder = false;
            updateOrderPanel(false);

            VoiceUtils.speak("完成服务");
        } else {
            if (finishedEvent.getFinishMsg().equals("NO")) {

            } else if (finishedEvent.getFinishMsg().equals("offline")) {//余额不足,强制下线
                postMessage(5);
                new AlertDialog.Builder(context)
                        .setTitle("余额不足，已强制下线")
                        .setCancelable(false)
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            }
        }
        // Each finish event, whatever its message, reloads the order list one second later, and
        // inOrder rebuilds the state from the server's answer.
        postMessageDelayed(8, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getCreatedOrderEvent(BaseEvent<CreateOrderParams> event) {
        // Only events with request code 14 are forwarded, and only while no order is unfinished;
        // otherwise the driver hears a spoken refusal.
        if (event.getRequestCode() == 14) {//创建订单
            if (hasUnfinishedOrder) {
                VoiceUtils.speak("您有未处理完的订单，请先处理完订单！");
            } else {
                postMessageWithObject(14, event.getContent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getLoginOutEvent(LoginOutCodeBean loginOutEvent) {
        // Any LoginOutCodeBean event closes this screen, whatever its content.
        this.finish();
    }

    /**
     * Time of the last Back press that showed the exit hint; 0 makes the first press always show
     * it.
     */
    long lastBackPressTime = 0;

    private void sendCloseBroadcast() {
        Intent intent = Utils.getCloseBrodecastIntent();
        sendBroadcast(intent);
    }


    /**
     * Gate for uploading fixes through message 12, checked when the message is posted and again
     * when it is handled.
     */
    boolean locationUpdatesEnabled = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        postMessage(2);
    }

    private void updateAddress(AMapLocation location) {
        if (mapTopAddrText != null) {
            // The top bar shows the full address as formatted by StringUtils.getAddressStr, and
            // the bottom tip shows only the POI name.
            mapTopAddrText.setText(StringUtils.getAddressStr(location.getAddress()));
        }
        if (addrText != null) {
            addrText.setText(location.getPoiName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // 100 is the location request and 101 the storage request. On a denial with "don't ask
        // again" chosen, shouldShowRequestPermissionRationale returns false, so a rationale dialog
        // is shown that can lead to the settings.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //定位授权成功
                    SnackbarUtils.LongSnackbar(contentView, "定位权限已获取").show();
                    Log.i("Baidumap", "定位权限已获取");
                    return;
                } else {
                    //定位授权失败
                    SnackbarUtils.LongSnackbar(contentView, "定位权限被拒绝").show();
                    Log.i("Baidumap", "定位权限被拒绝");
                    //这里是相当于手动点的拒绝，而选择了不在询问，所以无法再继续申请，并弹出应用详细设置页面，让用户手动设置授权
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION)) {
                        PermissionRationaleDialog.newInstance(R.string.location_description_title, R.string.location_description_why_we_need_the_permission, requestCode)
                                .show(getFragmentManager(), PermissionRationaleDialog.class.getSimpleName());
                        Log.i("Baidumap", "LOCATION_PERMISSION_CODE false 勾选了不再询问，并引导用户去设置中手动设置");
                    }
                }
                // The location branch returns in every case, so super is not called for code 100.
                return;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //存储授权成功
                    SnackbarUtils.LongSnackbar(contentView, "存储权限已获取").show();
                } else {
                    //存储授权失败
                    SnackbarUtils.LongSnackbar(contentView, "存储权限被拒绝").show();
                    Log.i("Baidumap", "定位权限被拒绝");
                    //这里是相当于手动点的拒绝，而选择了不在询问，所以无法再继续申请，并弹出应用详细设置页面，让用户手动设置授权
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionRationaleDialog.newInstance(R.string.storage_description_title, R.string.storage_description_why_we_need_the_permission, requestCode)
                                .show(getFragmentManager(), PermissionRationaleDialog.class.getSimpleName());
                        Log.i("Baidumap", "STORAGE_PERMISSION_CODE false 勾选了不再询问，并引导用户去设置中手动设置");
                    }
                    // A denied storage request returns early; a granted one breaks out and reaches
                    // the super call below.
                    return;
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void startLocation() {
        // stopLocation also sets the client to null, so every call builds a new AMapLocationClient
        // and the old one cannot deliver more fixes.
        stopLocation();
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix with an address and no cached position. Later fixes come from the background
        // broadcast handled in locationReceiver.
        option.setOnceLocation(true);//设置定位一次
        option.setNeedAddress(true);//设置返回地址信息，默认为true
        option.setLocationCacheEnable(false);//设置是否使用缓存定位，默认为true
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }

    /**
     * Both network callbacks are empty. The receiver is registered in registerNetReceiver and
     * unregistered in onDestroy.
     */
    NetReceiver netReceiver = new NetReceiver(new NetListener() {
        @Override
        public void onWifi(boolean b) {

        }

        @Override
        public void onNet(boolean b) {

        }
    });


    public void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_in_background");
        // On Android 13 (TIRAMISU) and later, the receiver is registered as not exported, so
        // broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locationReceiver, filter);
        }
    }

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver early in the order for ordered broadcasts with this
        // action.
        filter.setPriority(1000);
        filter.addAction("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION");
        MyWebSocketService.registerOrderMessageReceiver(this, messageReceiver, filter);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            handleOrderMessage(intent);
        }

    };

    /**
     * Receives fixes from the background location service started in onActivityStart. It repeats
     * the listener's address update, upload and first-fix steps but does not move the camera.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("location_in_background")) {
                AMapLocation location = intent.getParcelableExtra("aMapLocation");
                if (location != null) {
                    // Fixes with a non-zero error code are ignored silently here, unlike the
                    // one-shot listener, which shows a toast.
                    if (location.getErrorCode() == 0) {
                        lastLocation = location;
                        updateAddress(lastLocation);
                        if (locationUpdatesEnabled) {
                            postMessageWithObject(12, location);
                        }
                        if (firstLocation) {
                            postMessage(1);
                            postMessageDelayed(10, 10 * 1000);
                            postMessageDelayed(11, 20 * 1000);

                            EventBus.getDefault().postSticky(new AMapLocationBean(100, location));
                            firstLocation = false;
                        }
                    }
                }
            }
        }

    };


    /**
     * Parses a pushed order message, where order_title holds a type code and order_message the
     * payload. It is called both for broadcasts and for the intent that started the activity.
     */
    private void handleOrderMessage(final Intent intent) {
        if (intent != null) {
            Log.i("Baidumap", "onReceive: intent.getAction()" + intent.getAction());
            if ("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("order_title");
                final String order = intent.getStringExtra("order_message");
                String extras = intent.getStringExtra("order_extra");
                Log.i("Baidumap", "getOrderIntent: " + message + "//" + order);

                // A new ride order is offered only while fewer than two orders are held; with two
                // current orders the push is dropped.
                if (message.equals("1")) {//接单
                    if (order != null)
                        if (orders == null || orders.size() < 2) {
                            postMessageWithObject(16, order);
                        }
                } else if (message.equals("7")) {//顺风车单
                    if (order != null) {
                        postMessageWithObject(17, order);
                    }
                } else if (message.equals("12")) {//专线单
                    if (order != null) {
                        postMessageWithObject(18, order);
                    }
                } else if (message.equals("4")) {//取消订单
                    // The cancel payload is parsed as an OrderBean, and removeOrder matches it
                    // against the current orders by id.
                    if (order != null) {
                        OrderBean beanOrder = JsonUtils.getObj(order, OrderBean.class);
                        removeOrder(beanOrder);
                    }
                } else if (message.equals("6")) {//语音
                    if (order != null) {
                        // The payload text is read aloud after a fixed prefix.
                        VoiceUtils.speak("您有新的消息：" + order);
                    }
                } else if (message.equals("11")) {//弹窗内容
                    if (order != null) {
                        // The dialog cannot be cancelled and only closes with its single button.
                        new AlertDialog.Builder(context)
                                .setTitle("您有新的消息")
                                .setMessage(order)
                                .setCancelable(false)
                                .setPositiveButton("确定", null)
                                .create()
                                .show();
                    }
                }
            }
        }
    }

    /**
     * 从当前订单中移除已取消的订单
     */
    private void removeOrder(OrderBean order) {
        // The index starts one past the end as a "not found" marker, and the loop keeps the last
        // matching position. Example: with ids [5, 9], cancelling 9 gives index 1, which is
        // removed; cancelling 7 leaves index 3, which is not below the size of 2, so nothing
        // changes.
        if (orders != null && orders.size() >= 1 && order != null) {
            int index = orders.size() + 1;
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getId() == order.getId()) {
                    index = i;
                }
            }
            if (index < orders.size()) {
                orders.remove(index);
                VoiceUtils.speak("您的订单已取消，订单号:" + order.getId());
                // When orders remain, the panel is redrawn from the new first order. When none
                // remain, the flag is cleared so new orders and going offline are allowed again.
                if (orders.size() > 0) {
                    updateOrderPanel(true);
                } else {
                    hasUnfinishedOrder = false;
                    updateOrderPanel(hasUnfinishedOrder);
                }
            }
        }
    }


    /**
     * 屏幕旋转时地图生命周期管理
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state is saved into the same bundle that initMapView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        Log.i("Baidumap", "onResume: 000");
        super.onResume();
        Log.i("Baidumap", "onResume: 111");
        mapView.onResume();


        postMessageDelayed(2, 2000);
    }

    @Override
    public void onActivityStart() {
        // Order of start-up: permission check and a one-shot fix, the background location service,
        // then the three receivers, so that fixes and pushes arriving during setup are caught.
        setProgressType(2);
        setTitle("畅行司机");

        //检查定位权限
        PermissionUtils.checkLocationPermission(context);

        // 定位初始化
        startLocation();

        Utils.startLocationService();

        registerLocationReceiver();
        registerMessageReceiver();
        registerNetReceiver();

        // 订单推送与保活服务
        startService(new Intent(this, MyWebSocketService.class));
        startService(new Intent(this, CoreService.class));

        // onLineParams must exist before any online or offline step, since the click handlers and
        // callbacks read it.
        initOnLineParams();

        postMessage(2);
        // The online status check runs at once, the unfinished-order list after 3 s and the app
        // update check after 30 s.
        postMessage(3);
        postMessageDelayed(8, 3000);
        postMessageDelayed(13, 30000);

        // The launching intent may itself carry an order push, for example when the screen was
        // opened from a notification, and it goes through the same parsing.
        handleOrderMessage(getIntent());

        PermissionUtils.openGps(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
        LocationTracker.getInstance(MyApp.getInstance()).destroy();
        sendCloseBroadcast();

        stopLocation();

        // Clears all queued messages, including the delayed ad, order and update messages of up to
        // 30 s, so none of them runs after the screen is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (messageReceiver != null) {
            // Each receiver field is set to null after unregistering, so a repeated call does not
            // try to unregister it again.
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two Back presses within 3000 ms send the task to the background instead of finishing
            // it. Example: a press at t=0 shows the hint; a press at t=2000 moves the task back; a
            // press at t=4000 would instead show the hint again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return false;
            } else {
                moveTaskToBack(true);
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors the server's online state. It is set by setOnLineState and cleared only when the
     * offline reply arrives in showSucceed.
     */
    boolean isOnline;
    /**
     * True while at least one accepted or created order is unfinished. It blocks order creation,
     * reservation checks, going offline and logout.
     */
    boolean hasUnfinishedOrder;
    /**
     * Holds the chosen working type and car for the online request. The type is cleared after each
     * send and set again by the online callbacks.
     */
    OnLineParams onLineParams;
    DriverBean driver;
    DriverAmountBean driverAmount;
    CommonDialog chooseDialog;

    private void initOnLineParams() {
        onLineParams = new OnLineParams();
    }

    /**
     * Current unfinished orders; index 0 is the order shown in the bottom panel. It is null when
     * there are none.
     */
    List<OrderBean> orders;


    // 下边是请求变量
    DriverInfoRequest recommendModel;
    IsOnLineRequest onLineTimeModel;
    DjOnLineRequest onLineModel;
    DjOnLineTimeRequest djOnLineModel;
    OnLineRequest otherOnLineModel;
    CarListRequest carListModel;
    GetOrderRequest orderListModel;
    HasAppointmentRequest reservationModel;
    UpdateCityCodeRequest adCodeModel;
    AdBeansRequest adBeansModel;
    AdDownloadRequest adDownloadModel;
    UpdateLocationRequest locationUpdateModel;
    UpdateLocationParams locationParams;
    CreateOrderRequest createOrderModel;
    GrabOrderRequest takeOrderModel;
    TakeTraverOrderRequest takeTraverModel;
    GrabSpecialOrderRequest takeZhuanXianModel;

    public void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);
    }

    @Override
    public void responseNoAuth() {
        super.responseNoAuth();
    }

    @Override
    public void responseError(String error) {
        super.responseError(error);
        // Only these two grab-failure texts are read aloud; all other errors are left to the base
        // class.
        if (error.equals("订单已经被别人抢走了") || error.equals("订单已经取消")) {
            VoiceUtils.speak(error);
        }
    }

    @Override
    public void responseFailure(String failure) {
        super.responseFailure(failure);
    }

    @Override
    public void onFailure(int requestCode, final String error) {
        super.onFailure(requestCode, error);
    }


    @Override
    public void showSucceed(BaseHttpMsg msg) {
        super.showSucceed(msg);
        // A reply is matched to its request by comparing the API of the reply with each stored
        // request's API. Requests not yet created are skipped by the null checks.
        if (onLineModel != null
                && msg.getApi().equalsIgnoreCase(onLineModel.getModel().getApiInterface())) {
            // The offline state changes only when the server text is exactly this message and the
            // driver was online. The icon switches back to "go online" and the type and car are
            // cleared for the next choice.
            if (msg.getMsg().equalsIgnoreCase("下线成功了！") && isOnline) {
                onLineView.setBackgroundResource(R.drawable.bg_to_online);
                isOnline = false;
                onLineParams.setType(null);
                onLineParams.setCarId(null);
                VoiceUtils.speak("停止接单啦，享受生活吧");
            }
        }

        if (reservationModel != null && msg.getApi().equals(reservationModel.getModel().getApiInterface())) {
            if (msg.getMsg().equalsIgnoreCase("true")) {
                SnackbarUtils.LongSnackbar(contentView, "您有预约订单，请按时处理").show();
                startActivity(new Intent(this, ReservationActivity.class));
            } else {
                SnackbarUtils.LongSnackbar(contentView, "暂无预约订单").show();
            }
        }
        // A grab result counts only with repeat code 1 and when the order is still in OrderCache.
        // The cache holds the full order that was put there when the driver accepted it in the
        // dialog.
        if (takeOrderModel != null && msg.getApi().equals(takeOrderModel.getModel()
                .getApiInterface()) && takeOrderModel.getRepeatCode() == 1 && OrderCache.instance().getMap().containsKey(takeOrderModel
                .getOrderId())) {
            // A scheduled order (set-out flag) is only announced. An immediate one is added to the
            // current orders, shown in the panel and opened in the detail screen.
            if (OrderCache.instance().getMap().get(takeOrderModel.getOrderId()).isSetOutFlag()) {
                VoiceUtils.speak("接单成功,可点击预约订单详情页查看");
            } else {
                if (orders == null) orders = new ArrayList<>();
                orders.add(OrderCache.instance().getMap().get(takeOrderModel.getOrderId()));
                hasUnfinishedOrder = true;
                updateOrderPanel(hasUnfinishedOrder);
                VoiceUtils.speak("接单成功");
                showOrderDetail();

            }
            // The cache entry is removed after a handled grab result, so a second reply for the
            // same id finds nothing.
            OrderCache.instance().getMap().remove(takeOrderModel.getOrderId());

        }
        // After a traveller grab succeeds, a dialog that cannot be cancelled offers to open the
        // trip execution screen.
        if (takeTraverModel != null && msg.getApi().equals(takeTraverModel.getModel().getApiInterface())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("接单成功")
                    .setMessage("是否进入顺风车界面查看？")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(NewMainActivity.this, ExecutionTraverActivity.class));
                        }

                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            VoiceUtils.speak("接单成功 ");
        }

        // The special-line reply offers the same trip execution screen as the traveller one.
        if (takeZhuanXianModel != null && msg.getApi().equals(takeZhuanXianModel.getModel().getApiInterface())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("接单成功")
                    .setMessage("是否进入专线界面查看？")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(NewMainActivity.this, ExecutionTraverActivity.class));
                        }

                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            VoiceUtils.speak("接单成功 ");
        }

        // The logout API is compared as a fixed string; on success the login screen opens two
        // seconds later through message 23.
        if (msg.getApi().equals("https://api.example/api/logout")) {
            SnackbarUtils.LongSnackbar(contentView, "注销成功！").show();
            postMessageDelayed(23, 2000);
        }
    }

    @Override
    public void driverBean(DriverBean driverBean) {
        // The received bean is decrypted through DataConverter, and the result replaces the driver
        // field used by chooseOnLineType.
        driver = DataConverter.decriptDriverBean(driverBean);
        Log.i("Baidumap", "driverBean: " + driver);

        String companyName = driver.getCompany();
        // A missing company, empty or the text "null", triggers the city-code update from the
        // current fix.
        if (companyName == null || companyName.isEmpty() || companyName.equalsIgnoreCase("null")) {
            postMessage(9);
        }

        // Whether the driver gets traveller and special-line alerts is stored as two preference
        // flags derived from the driver's permissions.
        PreferenceUtils.get().edit()
                .putBoolean("traver", DataConverter.isCarRemind(driver.getAllowShunFengOrder()))
                .putBoolean("zhuanxian", DataConverter.isCarRemind(driver.getAllowZhuanXianOrder()))
                .commit();
    }

    @Override
    public void getAmount(DriverAmountBean amountBean) {
        driverAmount = amountBean;
    }

    /**
     * Decides the working type before going online. Without driver info it only requests that
     * info, so the driver has to tap again. If a type is already set, it goes straight to the
     * online request.
     */
    private void chooseOnLineType() {
        if (driver != null) {
            if (onLineParams == null) onLineParams = new OnLineParams();
            if (onLineParams.getType() == null && driver.getTypes() != null) {
                // With a single type, "2" means 代驾 and any other code means 其它.
                if (driver.getTypes().size() == 1) {
                    if (driver.getTypes().get(0).equals("2")) {
                        onLineParams.setType("代驾");
                    } else {
                        onLineParams.setType("其它");
                    }
                } else {

                    // With several types, every entry before the first "2" sets 其它, and the first
                    // "2" opens a choice dialog and returns. Example: ["1","2"] sets 其它 at index
                    // 0, then at index 1 opens the dialog. With no "2" the type stays 其它 and the
                    // request is posted below.
                    for (int i = 0; i < driver.getTypes().size(); i++) {
                        if (driver.getTypes().get(i).equals("2")) {
                            if (chooseDialog == null)
                                chooseDialog = new CommonDialog(NewMainActivity.this, NewMainActivity.this);
                            chooseDialog.chooseOnLineTypeNewMain(new CommonDialog.SelectCallback() {
                                @Override
                                public void callBack(int which) {
                                    switch (which) {
                                        case 2:
                                            onLineParams.setType("代驾");
                                            break;
                                        default:
                                            onLineParams.setType("其它");
                                            break;
                                    }
                                    postMessage(4);
                                }
                            });
                            // The type is cleared while the dialog is open; the dialog's callback
                            // sets the chosen type and posts the online request itself.
                            onLineParams.setType(null);
                            return;
                        } else {
                            onLineParams.setType("其它");
                        }
                    }

                }
            }
            postMessage(4);
        } else {
            postMessage(1);
        }
    }

    /**
     * 带司机信息发送上线请求
     */
    private void sendOnLineRequest() {
        // Sends status "1" for the chosen type: 代驾 uses DjOnLineTimeRequest and reports to
        // djOnLine; any other type needs a car and uses OnLineRequest, which reports to
        // otherOnLine.
        Log.i("Baidumap", "onLine: " + onLineParams);
        if (onLineParams != null) {
            onLineParams.setStatus("1");
            if (onLineParams.getType() != null) {

                if (onLineParams.getType().equals("代驾")) {
                    if (djOnLineModel == null) {
                        djOnLineModel = new DjOnLineTimeRequest(this, OnLineTimeBean.class);
                    }
                    djOnLineModel.accessServer(onLineParams);
                } else {
                    // With no car chosen, message 6 loads the car list and the method returns
                    // before the type is cleared. carBeans then sets the car and posts message 4
                    // again, which comes back here with the type still set.
                    if (onLineParams.getCarId() == null) {
                        postMessage(6);
                        return;
                    }
                    if (otherOnLineModel == null) {
                        otherOnLineModel = new OnLineRequest(this, OnLineTimeBean.class);
                    }
                    otherOnLineModel.accessServer(onLineParams);
                }
            }
            // The type is cleared after each attempt. A successful reply sets it again in djOnLine
            // or otherOnLine, and the offline reply clears it.
            onLineParams.setType(null);
        }
    }


    /**
     * Switches the icon to "go offline" and marks the driver online. Every online callback goes
     * through here.
     */
    private void setOnLineState(OnLineTimeBean onLineTime) {
        onLineView.setBackgroundResource(R.drawable.bg_to_offline);
        isOnline = true;
    }

    @Override
    public void isOnLine(OnLineTimeBean onLineTime) {
        // Server report that the driver is already online, for example after a restart. The type
        // is restored from the server's code: "1" gives 代驾, "2" and "3" give 其它, and any other
        // code leaves it unchanged.
        if (onLineParams == null) onLineParams = new OnLineParams();
        setOnLineState(onLineTime);
        switch (onLineTime.getType()) {
            case "1":
                onLineParams.setType("代驾");
                break;
            case "2":
                onLineParams.setType("其它");
                break;
            case "3":
                onLineParams.setType("其它");
                break;
        }
    }

    @Override
    public void djOnLine(OnLineTimeBean onLineTime) {
        setOnLineState(onLineTime);
        onLineParams.setType("代驾");
        VoiceUtils.speak("开始接单啦，快去赚钱吧");
    }

    @Override
    public void otherOnLine(OnLineTimeBean onLineTime) {
        setOnLineState(onLineTime);
        onLineParams.setType("其它");
        VoiceUtils.speak("开始接单啦，快去赚钱吧");
    }

    @Override
    public void carBeans(final List<CarBean> cars) {

        if (chooseDialog == null) {
            chooseDialog = new CommonDialog(NewMainActivity.this, NewMainActivity.this);
        }

        // No car opens the add-car dialog and stops there. One car is used directly. With several,
        // the driver picks one and the chosen index selects the car id.
        if (cars.size() == 0) {//调用添加车辆界面
            chooseDialog.showAddDriverCar();
        } else if (cars.size() == 1) {//一辆车直接上线
            onLineParams.setCarId(new BigDecimal(cars.get(0).getId()));
            postMessage(4);
        } else if (cars.size() > 1) {//选择上线车辆上线
            chooseDialog.NewchooseDriverCars(cars, 0, new CommonDialog.SelectCallback() {
                @Override
                public void callBack(int which) {
                    onLineParams.setCarId(new BigDecimal(cars.get(which).getId()));
                    postMessage(4);
                }
            });
        }
    }

    @Override
    public void inOrder(List<OrderBean> orders) {
        // An empty list from the server clears all order state. Otherwise the list is rebuilt from
        // scratch out of the orders with an unfinished status.
        if (orders.size() == 0) {
            this.orders = null;
            hasUnfinishedOrder = false;
            updateOrderPanel(hasUnfinishedOrder);
        } else if (orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                String phone = orders.get(i).getPhone();
                // The phone numbers arrive encrypted and are decrypted in place with AesCipher
                // before the orders are kept.
                phone = AesCipher.getInstance().decrypt(phone);
                orders.get(i).setPhone(phone);
            }
            this.orders = null;
            for (int i = 0; i < orders.size(); i++) {
                // Statuses 2, 3, 4 and 7 count as unfinished; orders in any other status are
                // skipped. If none qualifies, the list stays null while the flag and the panel
                // keep their previous values.
                switch (orders.get(i).getStatus()) {
                    case 2://等待接驾
                    case 3://开始
                    case 4://下车
                    case 7://等待追加
                        if (this.orders == null) {
                            this.orders = new ArrayList<>();
                        }
                        // The first unfinished order sets the flag, fills the panel and is
                        // announced.
                        if (this.orders.size() == 0) {
                            this.orders.add(orders.get(i));
                            hasUnfinishedOrder = true;
                            updateOrderPanel(hasUnfinishedOrder);
                            VoiceUtils.speak("您有未处理完订单，请完成订单");
                        } else if (this.orders.get(0).getServiceType() != 2 && orders.size() >= 2 && this.orders.size() < 2) {
                            this.orders.add(orders.get(i));
                        }
                        break;
                }
            }
        }
    }

    /**
     * 是否有未完成的订单（未完成订单的状态见 inOrder）.
     */
    public boolean isInOrder() {
        return hasUnfinishedOrder;
    }

    /**
     * 退出登录的确认：有未完成的订单时不能退出；确定后注销（消息 22）.
     */
    public void NormalDialogCustomAttr(Context context, boolean inOrder) {
        if (inOrder) {
            SnackbarUtils.LongSnackbar(contentView, "您有未完成的订单，请完成后再退出").show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("退出登录")
                .setMessage("是否确定退出登录?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        postMessage(22);
                    }
                }).create().show();
    }

    /**
     * Shows only the first order. When visible is true but there are no orders, the panel is shown
     * without updating its text.
     */
    private void updateOrderPanel(boolean visible) {
        if (visible) {
            if (orders != null && orders.size() > 0) {
                OrderBean order = orders.get(0);
                orderTypeText.setText(order.getServiceTypeStr());
                try {
                    if (order.isSetOutFlag()) {
                        // A scheduled order shows its set-out time in milliseconds, formatted as
                        // month, day, hour and minute; an immediate one shows "现在".
                        Date date = new Date(Longs.tryParse(order.getSetouttime()));

                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH时mm分");
                        orderTimeText.setText(sdf.format(date));
                    } else {
                        orderTimeText.setText("现在");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing or formatting throws, the raw set-out string is shown instead.
                    orderTimeText.setText( order.getSetouttime());
                }
                // The addresses are wrapped in HTML font tags so that only the address part is
                // coloured.
                orderResAddrText.setText(Html.fromHtml("从 <font color='#ffff'>" + order.getReservationAddress() + "</font>"));
                // An empty destination, or one equal to the text "null", leaves only the "到 "
                // label.
                if (!TextUtils.isEmpty(order.getDestination()) && !order.getDestination().equalsIgnoreCase("null")) {
                    orderDesAddrText.setText(Html.fromHtml("到 <font color='#ffff'>" + order.getDestination() + "</font>"));
                } else {
                    orderDesAddrText.setText(Html.fromHtml("到 "));
                }
            }

            orderInfoLayout.setVisibility(View.VISIBLE);
        } else {
            orderInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void adBeans(List<ADBean> ads) {

        // Only a non-empty ad list opens the popup, anchored on the root layout; failures are
        // caught and logged.
        if (ads.size() > 0) {
            try {
                new AdPopup(this, findViewById(R.id.rl_main)).setAd(ads);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void adDownload(List<ADBean> ads) {
        PermissionUtils.checkStoragePermission(context);
        if (ads.size() > 0) {
            // Skips the download when the start-image folder passes FileUtils.isStartFileEnable
            // and the saved last-update value equals the first ad's. Otherwise it saves the new
            // value and deletes the old images before downloading.
            if (FileUtils.isStartFileEnable(Str.ADIMAGEPATH_START) && PreferenceUtils.isEqual("lastUpdateStart", ads.get(0).getLast_update())) {
                return;
            } else {
                PreferenceUtils.save("lastUpdateStart", ads.get(0).getLast_update());
                FileUtils.deleteFiles(Str.ADIMAGEPATH_START);
                if (!ads.isEmpty()) {
                    List<String> pics = new ArrayList<>();
                    // A single ad may list several pictures separated by ";", and each becomes its
                    // own file. With several ads, each ad gives one picture.
                    if (ads.size() == 1) {
                        if (ads.get(0).getPic().contains(";")) {
                            String[] start = ads.get(0).getPic().split(";");
                            if (start != null) {
                                for (int i = 0; i < start.length; i++) {
                                    pics.add(start[i]);
                                }
                            }
                        } else {
                            pics.add(ads.get(0).getPic());
                        }
                    } else {
                        for (int j = 0; j < ads.size(); j++) {
                            pics.add(ads.get(j).getPic());
                        }
                    }
                    for (int n = 0; n < pics.size(); n++) {
                        // Files are numbered by position, so "a;b;c" is saved as 0.JPEG, 1.JPEG
                        // and 2.JPEG in the start-image folder.
                        String fileName = Str.ADIMAGEPATH_START + File.separator + n + ".JPEG";
                        FileUtils.createFile(fileName);
                        FileUtils.download(pics.get(n), fileName);
                    }
                }
            }
        }
    }

    @Override
    public void createOrder(OrderBean order) {
        // A created order is appended to the current orders and opened right away in the detail
        // screen, like an immediate grabbed order.
        if (this.orders == null) orders = new ArrayList<>();
        orders.add(order);
        hasUnfinishedOrder = true;
        VoiceUtils.speak("创建订单成功");
        updateOrderPanel(hasUnfinishedOrder);

        showOrderDetail();
    }

    private void showOrderDetail() {
        try {
            // With no current orders, only a snackbar is shown and no screen opens.
            if (orders == null || orders.size() == 0) {
                SnackbarUtils.LongSnackbar(contentView,"未获取到订单信息").show();
                return;
            }
            // The orders are published as a sticky event with code 100 and also passed to
            // MyOrderActivity.newIntent.
            EventBus.getDefault().postSticky(new BaseEvent<>(100, orders));
            startActivity(MyOrderActivity.newIntent(context, orders));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the map vertically from fromY to toY over one second and keeps the end position. When
     * the animation ends, it is cleared and the view is laid out for real at the same place.
     */
    private void slideMap(final float fromY, final float toY) {
        WeakReference<TranslateAnimation> translateAnimationWeakReference = new WeakReference<TranslateAnimation>
                (new TranslateAnimation(0, 0, fromY, toY));
        translateAnimationWeakReference.get().setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationWeakReference.get().setDuration(1000);
        translateAnimationWeakReference.get().setStartOffset(0);
        translateAnimationWeakReference.get().setFillAfter(true);
        translateAnimationWeakReference.get().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int left = mapView.getLeft();
                // The new top edge is 0 when the map is being shown, and otherwise the slide
                // distance: from 0 to 500 gives a top of 500.
                int top = bottomTipShown ? 0 : Math.abs((int) (fromY - toY));
                int width = mapView.getWidth();
                int height = mapView.getHeight();

                mapView.clearAnimation();
                mapView.layout(left, top, left + width, height);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mapView.startAnimation(translateAnimationWeakReference.get());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.item_fun:
                // Publishes the current fix as a sticky event with code 100 before opening the
                // function screen, even when no fix exists yet.
                EventBus.getDefault().postSticky(new AMapLocationBean(100, lastLocation));
                startActivity(new Intent(context, MyFunctionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
