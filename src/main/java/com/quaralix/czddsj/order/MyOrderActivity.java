/*
 * Drives the driver's in-progress order screen: it shows one or two accepted orders on an AMap map
 * and steps each through pickup, start, waiting and settlement. Button taps, server replies and
 * broadcast pushes do not act directly; they post numbered messages that the main-looper handler
 * dispatches to start, wait, end or settle an order. While an order runs, two self-rescheduling
 * handler loops add a wait minute every 59 s and add driven distance every 6 s from location
 * fixes. Those loops share the waiting, tracking and amountRefreshing flags, waitMinutes and
 * distanceMeters, and each loop re-queries the fare panel after it updates. Settlement hands the
 * chosen order and its fare to ConfirmAmountActivity, and the result of that screen decides
 * whether this activity finishes or falls back to the remaining order.
 */
package com.quaralix.czddsj.order;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.MyCompanyInfo;
import com.quaralix.czddsj.bean.MyOrderAmount;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.dialog.CommonDialog;
import com.quaralix.czddsj.dialog.LoadingDialog;
import com.quaralix.czddsj.dialog.TakeOrderDialog2;
import com.quaralix.czddsj.dialog.ToastDialog;
import com.quaralix.czddsj.http.ActivityResponseHandler;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.listener.ApiCallback;
import com.quaralix.czddsj.listener.ClickHandler;
import com.quaralix.czddsj.listener.NetListener;
import com.quaralix.czddsj.listener.OrientationSensor;
import com.quaralix.czddsj.listener.RouteHelper;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.app.utils.JsonUtils;
import com.quaralix.czddsj.order.orderactivity.bean.OrderFinishedEvent;
import com.quaralix.czddsj.navi.NaviDialog;
import com.quaralix.czddsj.receiver.NetReceiver;
import com.quaralix.czddsj.service.MyWebSocketService;
import com.quaralix.app.utils.CryptoUtils;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.StringUtils;
import com.google.common.primitives.Longs;
import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 当前订单页面
 */
public class MyOrderActivity extends BaseActivity implements AMapLocationListener, LocationSource, CommonDialog.ActionListener, ApiCallback, NetListener {

    /**
     * Cached pool used only to hop off the calling thread before a message is queued on the
     * main-looper handler. onDestroy shuts it down with shutdownNow.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    LinearLayout containerLayout;
    TextView orderTimeText;
    TextView orderTypeText;
    TextView startText;
    TextView endText;

    ImageView imgPhone;// 客户电话
    LinearLayout orderInfoLayout;// 订单详情
    LinearLayout orderInfo1Layout;
    LinearLayout orderInfo11Layout;
    LinearLayout otherOrderLayout;
    ImageView phoneDetailImage;// 拨打电话
    TextView orderNoText;
    TextView nickNameText;
    TextView remarkText;

    LinearLayout bottomLayout;
    LinearLayout transferLayout;
    /**
     * Panel shown for the ride flow driven by confirmButton. It is used for "快车" with the pool
     * flag and for "出租车". transferLayout holds goButton for the other types, and toggleFastLayout
     * shows only one of the two panels at a time.
     */
    LinearLayout fastLayout;// 快车
    ImageButton navButton;
    ImageButton locButton;
    ImageButton modifyEndButton;
    /**
     * Fare panel that shows the amount, the wait minutes and the distance. It starts hidden and
     * becomes visible once an order has started, been waited on or passed status 2 on load.
     */
    LinearLayout waitLayout;// 等待
    TextView waitAmountText;
    TextView waitTimeText;
    TextView waitDistanceText;

    Button goButton;
    Button cashButton;
    Button confirmButton;
    Button secondButton;

    /**
     * Views for the two-order panel. showSecondOrderViews looks them up lazily on first use, so
     * they stay null while only one order has ever been shown.
     */
    LinearLayout orderInfo2Layout;// 显示的第二个订单
    LinearLayout orderInfo21Layout;
    TextView startText21;
    TextView endText21;
    LinearLayout orderInfo22Layout;
    TextView startText22;
    TextView endText22;


    ImageView backImage;
    TextView actionBarText;
    TextView servicePhoneText;


    /**
     * 当前所有订单
     */
    List<OrderInfo> orders;
    /**
     * 当前订单
     */
    OrderInfo currentOrder;
    /**
     * Number dialled by both customer phone icons. showCustomerInfo overwrites it, so it follows
     * whichever order's details were shown last.
     */
    String customerPhone;// 顾客电话；

    /**
     * 第二个订单
     */
    OrderInfo secondOrder;
    /**
     * Metered distance in metres for "代驾" and unpooled "快车". It is seeded from the order's
     * realDistance (kilometres × 1000) and grown by accumulateDistance. For example, realDistance
     * 2.5 seeds 2500f.
     */
    float distanceMeters = 0f;
    /**
     * Wait minutes counted by message 110. It is seeded from the order and written back to it on
     * each tick, so uploads and settlement see the same count.
     */
    int waitMinutes = 0;
    /**
     * Dispatches all numbered actions on the main thread, so any branch may touch views. Each case
     * runs inside one try/catch that only prints the stack trace, so a failing step is skipped
     * without crashing the screen.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Wait loop. The flag is checked before and after the work because
                    // refreshAmount or uploadDistance run in between, and cancelWaitTimer may
                    // clear it at any time. Once the flag is false, the loop stops rescheduling
                    // itself.
                    case 110:// 等待计时
                        if (waiting) {
                            waitMinutes += 1;
                            currentOrder.setWaitMinutes(waitMinutes);
                            refreshAmount();
                            uploadDistance();
                            if (waiting) {
                                // The next tick is posted through the executor, so the real gap is
                                // 59 s plus the hop. Four ticks add 4 minutes to waitMinutes and
                                // to the order.
                                postMessageDelayed(110, 59000L);
                            }
                        }
                        break;
                    // Distance loop, paced at 6 s. accumulateDistance reads currentLatLng, which
                    // only onLocationChanged updates on its 5 s fix interval, so one tick can see
                    // the same point twice and add 0 m.
                    case 111:// 里程累计
                        if (tracking) {
                            accumulateDistance();
                            refreshAmount();
                            uploadDistance();
                            if (tracking) {
                                postMessageDelayed(111, 6000L);
                            }
                        }
                        break;
                    // One-shot fare refresh. Nothing reposts 112, so later refreshes come only
                    // from the 110 and 111 loops or from direct refreshAmount calls.
                    case 112:// 刷新费用面板
                        if (amountRefreshing) {
                            refreshAmount();
                        }
                        break;
                    case 113:// 开始计价
                        onOrderStart(true);
                        break;
                    case 114:
                        onSecondOrderStart(true);
                        break;
                    case 115:// 等待
                        onOrderWaited(true);
                        break;
                    case 116:// 拨打公司电话
                        callCompany();
                        break;
                    case 117:// 显示新推送的订单
                        // The pushed order JSON travels as msg.obj, which postMessageWithObject
                        // sets. If msg.obj is not a String, the cast throws and the catch above
                        // swallows it.
                        String orderRaw = (String) msg.obj;
                        showOrder(orderRaw);
                        break;
                    case 118:// 确认结束
                        confirmEndOrder();
                        break;
                    case 119:// 第二个订单结算
                        showSecondAmount();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 监听点击事件
     */
    ClickHandler clickListener = new ClickHandler() {
        // Every tappable view in this activity shares this listener. It branches on the view id,
        // and for the bottom buttons it also branches on the button's current label, which works
        // as the step state.
        @Override
        protected void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back:
                    // Back arrow and hardware back both open the same confirm dialog with family
                    // 220. Confirming arrives in sure(int, Object) and leads to finishWithNo.
                    if (dialog == null) {
                        dialog = new CommonDialog(activity);
                    }
                    dialog.confirmReturn(220, MyOrderActivity.this);
                    break;
                case R.id.img_phone:
                    permissionCallPhone();
                    callPhone(customerPhone);
                    break;

                case R.id.img_phone_detail:
                    permissionCallPhone();
                    callPhone(customerPhone);
                    break;

                case R.id.nav:
                    if (currentOrder != null && context != null) {
                        LatLng start = null;
                        LatLng end = null;
                        // Once the order is past status 2 or the driver has started, the driver
                        // navigates from pickup to destination. Before that, the route runs from
                        // the driver's current fix to the pickup. With no fix and no start, both
                        // points stay null and no dialog opens.
                        if (currentOrder.getStatus() >= 3) {
                            start = new LatLng(currentOrder.getStartLatitude(),
                                    currentOrder.getStartLongitude());
                            end = new LatLng(currentOrder.getEndLatitude(),
                                    currentOrder.getEndLongitude());
                        } else {
                            if (driverStarted) {
                                start = new LatLng(currentOrder.getStartLatitude(),
                                        currentOrder.getStartLongitude());
                                end = new LatLng(currentOrder.getEndLatitude(),
                                        currentOrder.getEndLongitude());
                            } else if (myLocation != null) {
                                start = new LatLng(myLocation.getLatitude(),
                                        myLocation.getLongitude());
                                end = new LatLng(currentOrder.getStartLatitude(),
                                        currentOrder.getStartLongitude());
                            }
                        }
                        if (start != null && end != null) {
                            new NaviDialog(context, start, end).show();
                        }

                    }
                    break;


                case R.id.modify_end:
                    // The address picker gets the choose key, the current city and the adcode. Its
                    // result comes back through onActivityResult, which matches resultCode 112.
                    Bundle destinationBundle = buildChooseBundle("destination");
                    intentActivityWithBundleForResult(activity, ChooseAddrActivity.class, 112,
                            destinationBundle);
                    break;

                case R.id.loc:
                    centerToMyLocation(aMap, locationClient, orientationSensor, myLocation);
                    break;
                case R.id.btn_go:

                    String buttonTitle = goButton.getText().toString();
                    // The label text is the state. "点击出发" starts or resumes metering via 113, and
                    // "点击等待" switches to waiting via 115. Any other text does nothing, so renaming
                    // a label in a layout or in the setText calls breaks this branch.
                    switch (buttonTitle) {
                        case "点击出发":
                            postMessage(113);
                            break;
                        case "点击等待":
                            postMessage(115);
                            break;
                    }
                    break;
                case R.id.btn_cash:
                    onOrderArrived(true);
                    break;
                case R.id.tv_servicePhone://拨打公司电话
                    permissionCallPhone();
                    postMessage(116);
                    break;
                case R.id.btn_confirm:// 前往预约地 ----> 点击出发 ----> 结算

                    // Java evaluates && before ||. Pooled "快车" or any "出租车" continues to the step
                    // machine below, and every other type only switches to the transfer panel and
                    // returns.
                    if (currentOrder.getServiceType().equals("快车") && currentOrder.isPdFlag() || currentOrder.getServiceType().equals("出租车")) {
                        toggleFastLayout(true);
                    } else {
                        toggleFastLayout(false);
                        return;
                    }

                    String status = confirmButton.getText().toString();
                    int step = -1;
                    // Maps the confirm button label to a step: 0 for go-to-pickup, 1 for depart
                    // and 2 for settle. An unknown label leaves -1, so no case matches and nothing
                    // happens.
                    switch (status) {
                        case "前往预约地":
                            step = 0;
                            break;
                        case "点击出发":
                            step = 1;
                            break;
                        case "结算":
                            step = 2;
                            break;
                    }

                    switch (step) {
                        case 0:
                            // 1. 设置按钮状态，规划路线；
                            confirmButton.setText("点击出发");
                            // A zero end latitude means no destination is set, so no route is
                            // drawn. The pickup point is passed as the only waypoint, so the route
                            // runs from the current fix through pickup to the destination.
                            if (currentOrder.getEndLatitude() != 0) {
                                List<LatLonPoint> pointList = new ArrayList<>();
                                LatLonPoint start = new LatLonPoint(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
                                pointList.add(start);
                                LatLonPoint end = new LatLonPoint(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
                                planRouteWithPoints(pointList, end);
                            }
                            // 2. 开始刷新费用
                            if (handler != null) {
                                amountRefreshing = true;
                                postMessage(112);
                                waitLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            postMessage(113);
                            break;
                        case 2:// 结算
                            onOrderArrived(true);
                            break;
                    }
                    break;
                // Starts the second order on the server. onSecondOrderStart hides this button once
                // the server replies OK.
                case R.id.btn_second:
                    postMessage(114);
                    break;
                // Tapping the single-order header toggles the details panel with the phone icon
                // hidden. The two rows of the two-order panel show it and first load that order's
                // number, nickname, remark and phone.
                case R.id.ly_orderInfo_1_1:
                    toggleOtherOrders(false);
                    break;
                case R.id.ly_orderInfo_2_1:
                    toggleOtherOrders(true);
                    showCustomerInfo(currentOrder);
                    break;
                case R.id.ly_orderInfo_2_2:
                    toggleOtherOrders(true);
                    showCustomerInfo(secondOrder);
                    break;
            }
        }
    };
    /**
     * Handler loop flags. waiting gates the 110 minute loop, tracking gates the 111 distance loop
     * and amountRefreshing gates the 112 refresh. The matching cancel method clears each flag and
     * removes pending messages.
     */
    boolean waiting;
    boolean tracking;
    boolean amountRefreshing;
    /**
     * Only ever set to false, in onDestroy.
     */
    boolean alive;
    Bundle resultBundle;
    OrderMessageReceiver messageReceiver;
    private Context context;
    MyOrderActivity activity;
    ApiRequestHelper requestParams;
    MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    /**
     * 我的位置
     */
    AMapLocation myLocation;
    /**
     * 当前定位点
     */
    LatLng currentLatLng;
    /**
     * 上一采样点
     */
    private LatLng lastLatLng;
    /**
     * 新采样点
     */
    private LatLng newLatLng;
    /**
     * 首次定位点
     */
    private LatLng startLatLng;
    private AMapLocationClientOption locationOption;
    private MyLocationStyle locationStyle;
    private OrientationSensor orientationSensor;
    private float orientation;
    private RouteSearch routeSearch;// 路线搜索
    private RouteHelper routeHelper;// 路线画线

    /**
     * Set after the server accepts the start. The nav button then routes to the destination
     * instead of to the pickup.
     */
    boolean driverStarted;
    /**
     * Makes sure onOrderStart draws the destination route only on its first success.
     */
    boolean routeDrawn;
    /**
     * Mirrors the last onNet callback. accumulateDistance adds nothing while this is false, and it
     * also does not advance lastLatLng.
     */
    boolean online;
    /**
     * Marks that distance tracking has been seeded with a starting point. Later starts only resume
     * the 111 loop.
     */
    boolean waitStarted;
    /**
     * Cleared when the network drops. The next online sample is then added without the 5–350 m
     * filter and sets the flag back to true.
     */
    boolean routeValid = true;
    LoadingDialog progressDialog;
    LayoutTransition layoutTransition;
    /**
     * City passed to the address picker. It keeps this default until a fix reports a non-empty
     * city.
     */
    String city = "合肥";
    /**
     * True until the first successful fix. That fix centres the camera. While it stays true,
     * onStart also starts the location client and the sensor if they are stopped.
     */
    private boolean firstLocation = true;
    /**
     * 是否播报“开始服务”
     */
    boolean firstSpeak = true;
    CommonDialog dialog;
    MyOrderAmount orderAmount;
    List<String> resultList;

    /**
     * Index into orders chosen in the settle-which-order dialog (family 321). It is used for the
     * second-order fare and for the position returned on finish.
     */
    int selectedPosition;
    List<LatLonPoint> pointList;

    /**
     * 主页面和预约页的订单（最多两个）以本页读取的形式传入："bundle" 中的 orderInfo_0、orderInfo_1
     */
    public static Intent newIntent(Context context, List<OrderBean> orderBeans) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < orderBeans.size() && i < 2; i++) {
            bundle.putSerializable("orderInfo_" + i, getOrderInfoFromReceiver(JSON.toJSONString(orderBeans.get(i))));
        }
        return new Intent(context, MyOrderActivity.class).putExtra("bundle", bundle);
    }

    /**
     * The submit goes through the executor and then to the main-looper handler, so the message
     * runs on the UI thread after the current call returns, never inline. The lambda-free Runnable
     * captures messageId as effectively final.
     */
    private void postMessage(int messageId){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(messageId);
            }
        });
    }
    /**
     * Same hop as postMessage, with a delay. The 110 and 111 loops reschedule themselves this way,
     * and status-driven auto actions use it with a 1 s delay.
     */
    private void postMessageDelayed(int messageId, long delay){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessageDelayed(messageId, delay);
            }
        });
    }

    private void postMessageWithObject(final int what, final Object object){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // obtainMessage reuses a pooled Message. Setting what and obj and then sending is
                // how 117 carries the pushed order JSON to the handler.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = object;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        activity = this;
        context = this;
        requestParams = new ApiRequestHelper(context);
        // Order matters. The map must exist before initMapSettings, and the views and the aMap
        // instance must exist before initData, because loading an order fills views, clears the
        // map and adds markers.
        initMap(savedInstanceState);
        initMapSettings();
        initActionBar();
        initViews();
        initData();
        registerMessageReceiver();
        // Connectivity changes reach onNet through NetReceiver. The receiver is unregistered in
        // onDestroy.
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, netFilter);
    }

    private void initData() {
        pointList = new ArrayList<>();
        dialog = new CommonDialog(context);
        loadOrderFromIntent();
    }

    /**
     * 从Intent载入订单传参
     */
    private void loadOrderFromIntent() {
        // Without the bundle, no order is loaded and initStatusViews is skipped, so the screen
        // keeps its initial view state.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            currentOrder = (OrderInfo) bundle.getSerializable("orderInfo_0");
            if (orders == null) {
                orders = new ArrayList<>();
            }
            // Two orders: the first is added to the list as is and seeds the counters, and
            // addOrderInfo then builds the two-order view. One order: setmOrderInfo resets the
            // list and fills the single-order panel.
            if (bundle.getSerializable("orderInfo_1") != null) {
                orders.add(currentOrder);
                waitMinutes = currentOrder.getWaitMinutes();
                distanceMeters = (float) (currentOrder.getRealDistance() * 1000.0);
                secondOrder = (OrderInfo) bundle.getSerializable("orderInfo_1");
                addOrderInfo(secondOrder);
            } else {
                setmOrderInfo(currentOrder);
            }
            Log.i("BAIDUMAPFORTEST", "getMyOrderMsg:mOrderInfo: " + currentOrder);
            Log.i("BAIDUMAPFORTEST", "getMyOrderMsg:mSecondOrderInfo: " + secondOrder);
            initStatusViews();
        }
    }

    /**
     * 初始化状态视图
     */
    private void initStatusViews() {
        // Restores button labels and auto actions from the server status. The single-order path is
        // used only when exactly one order is loaded, and only status above 2 changes anything.
        if (orders != null) {
            if (orders.size() == 1) {
                switch (currentOrder.getServiceType()) {
                    // Pooled "快车" shows the fare panel and labels confirmButton for settlement,
                    // like "出租车". Without the pool flag, control falls through to the "代驾"/"专车"
                    // case below.
                    case "快车":// 拼单快车同出租车
                        if (currentOrder.isPdFlag()) {
                            if (currentOrder.getStatus() > 2) {
                                waitLayout.setVisibility(View.VISIBLE);
                                refreshAmount();
                            }
                            if (currentOrder.getStatus() > 2) {
                                if (currentOrder.getStatus() == 3) {
                                    confirmButton.setText("结算");
                                } else if (currentOrder.getStatus() == 4) {
                                    confirmButton.setText("结算");
                                }
                            }
                            break;
                        }
                        // 非拼单快车同代驾、专车
                    case "代驾":
                    case "专车":
                        if (currentOrder.getStatus() > 2) {
                            toggleFastLayout(false);
                            waitLayout.setVisibility(View.VISIBLE);
                            refreshAmount();
                        }
                        if (currentOrder.getStatus() > 2) {
                            // Status 3 restarts metering automatically after 1 s through message
                            // 113. Status 7 re-enters waiting after 1 s through message 115.
                            // Status 4 only sets the depart label and waits for a tap.
                            if (currentOrder.getStatus() == 3) {
                                goButton.setText("点击等待");
                                postMessageDelayed(113, 1000L);// 1秒后自动开始计价；
                            } else if (currentOrder.getStatus() == 4) {
                                goButton.setText("点击出发");
                            } else if (currentOrder.getStatus() == 7) {
                                goButton.setText("点击出发");
                                postMessageDelayed(115, 1000L);// 1秒后自动等待
                            }
                        }
                        break;
                    case "出租车":

                        if (currentOrder.getStatus() > 2) {
                            waitLayout.setVisibility(View.VISIBLE);
                            refreshAmount();
                        }
                        if (currentOrder.getStatus() > 2) {
                            if (currentOrder.getStatus() == 3) {
                                confirmButton.setText("结算");
                            } else if (currentOrder.getStatus() == 4) {
                                confirmButton.setText("结算");
                            }
                        }
                        break;
                }
            } else {
                // 第二个订单
                if (secondOrder.getStatus() <= 2) {
                    secondButton.setVisibility(View.VISIBLE);
                } else {
                    if (secondOrder.getStatus() == 3) {
                        secondButton.setVisibility(View.GONE);
                    } else if (secondOrder.getStatus() == 4) {
                        secondButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows exactly one of the two bottom panels: the confirmButton flow when true, the goButton
     * flow when false.
     */
    private void toggleFastLayout(boolean show) {
        if (show) {
            fastLayout.setVisibility(View.VISIBLE);
            transferLayout.setVisibility(View.GONE);
        } else {
            transferLayout.setVisibility(View.VISIBLE);
            fastLayout.setVisibility(View.GONE);
        }
    }

    public void onOrderPickUp(boolean show) {
    }

    /**
     * Tells the server the current order started. Only an OK reply changes local state: speech,
     * the fare panel, the one-time route drawing, and then per service type either distance
     * metering or the settle label.
     */
    public void onOrderStart(boolean show) {
        if (show) {
            ApiClient.post("http://ride-service.example/api/driver/orderStart", requestParams.getOrderStartedParams(currentOrder.getId()),
                    new ActivityResponseHandler(activity) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Log.i("BAIDUMAPFORTEST", "onOrderStart:onFailure: " + responseString);
                            // resultByJson returns null when there is nothing to act on, so a null
                            // result leaves the screen unchanged. On a non-OK reply, element 1 is
                            // shown as the reason.
                            resultList = requestParams.resultByJson(responseString, MyOrderActivity.this);
                            if (resultList != null) {
                                if (!resultList.get(0).equalsIgnoreCase("OK")) {
                                    ToastDialog.show(context, "开始失败，" + resultList.get(1));
                                } else {

                                    if (firstSpeak) {
                                        iflySpeak("开始服务");
                                    }
                                    // firstSpeak is restored right after use. onOrderArrived
                                    // clears it just before it re-posts 113, so only that
                                    // automatic restart is silent.
                                    firstSpeak = true;
                                    driverStarted = true;
                                    if (!amountRefreshing) {
                                        amountRefreshing = true;
                                        postMessage(112);
                                        waitLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (!routeDrawn) {
                                        if (currentOrder.getEndLatitude() != 0) {
                                            LatLonPoint end = new LatLonPoint(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
                                            // A null waypoint list makes routeSearch plan straight
                                            // from the current fix to the destination. No route is
                                            // planned without a fix.
                                            planRouteWithPoints(null, end);
                                        }
                                        routeDrawn = !routeDrawn;// true
                                    }
                                    switch (currentOrder.getServiceType()) {
                                        case "快车":
                                            // Unpooled "快车" meters like "专车"/"代驾". The pooled flag
                                            // skips this block and falls through to "出租车", which
                                            // only relabels confirmButton.
                                            if (!currentOrder.isPdFlag()) {
                                                goButton.setText("点击等待");
                                                // 开始计价
                                                if (waiting) {
                                                    waiting = false;
                                                    if (handler.hasMessages(110)) {
                                                        handler.removeMessages(110);
                                                    }
                                                }
                                                if (!waitStarted) {
                                                    // The first start needs a fix to seed lastLatLng.
                                                    // Without one, the toast tells the driver to tap
                                                    // again, and this returns before tracking starts and
                                                    // before waitStarted is set.
                                                    if (myLocation == null) {
                                                        ToastDialog.show(context, "点击开始/等待，开始计价！");
                                                        return;
                                                    }
                                                    double lat = myLocation.getLatitude();
                                                    double lon = myLocation.getLongitude();
                                                    lastLatLng = new LatLng(lat, lon);
                                                    if (handler != null) {
                                                        tracking = true;
                                                        postMessage(111);
                                                        waitStarted = !waitStarted;// true
                                                    }
                                                } else {
                                                    if (!tracking) {
                                                        tracking = true;
                                                        postMessage(111);
                                                    }
                                                }
                                                break;
                                            }
                                            // 拼单快车同出租车
                                        case "出租车":
                                            confirmButton.setText("结算");
                                            break;
                                        case "专车":
                                        case "代驾":
                                            goButton.setText("点击等待");
                                            // 开始计价
                                            if (waiting) {
                                                waiting = false;
                                                if (handler.hasMessages(110)) {
                                                    handler.removeMessages(110);
                                                }
                                            }
                                            if (!waitStarted) {
                                                if (myLocation == null) {
                                                    ToastDialog.show(context, "点击开始/等待，开始计价！");
                                                    return;
                                                }
                                                double lat = myLocation.getLatitude();
                                                double lon = myLocation.getLongitude();
                                                lastLatLng = new LatLng(lat, lon);
                                                if (handler != null) {
                                                    tracking = true;
                                                    postMessage(111);
                                                    waitStarted = !waitStarted;// true
                                                }
                                            } else {
                                                if (!tracking) {
                                                    tracking = true;
                                                    postMessage(111);
                                                }
                                            }
                                            break;
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            Log.i("BAIDUMAPFORTEST", "onOrderStart:onFailure: " + responseString);
                            ToastDialog.show(context, "点击开始/等待，开始计价！");
                        }

                    });
        }
    }

    /**
     * Same start request as onOrderStart, but for the second order. An OK reply only hides the
     * second-order button, and failures are ignored.
     */
    public void onSecondOrderStart(boolean show) {// 第二订单开始
        ApiClient.post("http://ride-service.example/api/driver/orderStart", requestParams.getOrderStartedParams(secondOrder.getId()),
                new ActivityResponseHandler(activity) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        resultList = requestParams.resultByJson(responseString, MyOrderActivity.this);
                        if (resultList != null) {
                            if (!resultList.get(0).equalsIgnoreCase("OK")) {
                                ToastDialog.show(context, "开始失败，" + resultList.get(1));
                            } else {
                                secondButton.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });
    }

    /**
     * Single order: metering is restarted silently after 1 s (firstSpeak false makes 113 skip the
     * speech), and the end-confirm dialog (family 320) opens. Two orders: the second order is
     * started and a dialog (family 321) lets the driver pick which order to settle.
     */
    public void onOrderArrived(boolean show) {
        if (show && orders != null) {
            if (dialog == null) {
                dialog = new CommonDialog(MyOrderActivity.this);
            }
            if (orders.size() == 1) {
                firstSpeak = false;
                postMessageDelayed(113, 1000L);
                dialog.orderArrivedConfirm(320, MyOrderActivity.this);
            } else {
                postMessage(114);
                dialog.orderArrivedConfirmTwo(orders, 321, MyOrderActivity.this);
            }
        }
    }

    public void onOrderPayed(boolean show) {
    }

    public void onOrderCanceled(boolean show) {
    }

    /**
     * Asks the server to switch the current order to waiting. On OK it stops distance tracking and
     * starts the 59 s minute loop. The first 110 tick lands about one minute later, so a wait
     * shorter than that adds no minute.
     */
    public void onOrderWaited(boolean wait) {// 等待按钮点击
        if (wait) {
            ApiClient.post("http://ride-service.example/api/driver/orderWait", requestParams.getOrderStartedParams(currentOrder.getId()),
                    new ActivityResponseHandler(activity) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            resultList = requestParams.resultByJson(responseString, MyOrderActivity.this);
                            if (resultList != null) {
                                if (!resultList.get(0).equalsIgnoreCase("OK")) {
                                    ToastDialog.show(context, "点击失败，" + resultList.get(1));
                                } else {
                                    iflySpeak("正在等待 ");
                                    goButton.setText("点击出发");
                                    waiting = true;
                                    postMessageDelayed(110, 59000L);
                                    tracking = false;
                                    if (!amountRefreshing) {
                                        amountRefreshing = true;
                                        postMessage(112);
                                        waitLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        }
                    });
        }
    }

    public void oneOfOrderEnd(boolean show) {
        // Called after one of two orders is settled. It makes the remaining first list entry the
        // current order. The flag is only a gate.
        if (show) {
            positionFromMain(selectedPosition);
        }
    }

    public void onOrderEnd(boolean show) {
        // Clears the panels and nulls the order fields after the last order is settled. Any later
        // handler action that reads currentOrder would then fail inside the handler's catch.
        if (show) {
            resetOrderState();
        }
    }

    /**
     * Creates the loading dialog lazily and shows it once. Repeated show calls while it is already
     * visible do nothing, and hiding only dismisses an existing visible dialog.
     */
    public void showProgress(boolean show, Object message) {
        if (show) {
            //转圈圈
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(context);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 初始化控件，及 动画
     */
    private void initViews() {
        // One LayoutTransition object is shared by all the containers, so visibility changes
        // animate.
        layoutTransition = new LayoutTransition();
        containerLayout = (LinearLayout) findViewById(R.id.ly_container);
        containerLayout.setLayoutTransition(layoutTransition);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        startText = (TextView) findViewById(R.id.tv_order_start);
        endText = (TextView) findViewById(R.id.tv_order_end);
        imgPhone = (ImageView) findViewById(R.id.img_phone);
        orderInfoLayout = (LinearLayout) findViewById(R.id.ly_orderInfo);
        orderInfoLayout.setLayoutTransition(layoutTransition);
        orderInfo1Layout = (LinearLayout) findViewById(R.id.ly_orderInfo_1);
        orderInfo1Layout.setLayoutTransition(layoutTransition);
        orderInfo11Layout = (LinearLayout) findViewById(R.id.ly_orderInfo_1_1);
        orderInfo11Layout.setLayoutTransition(layoutTransition);
        otherOrderLayout = (LinearLayout) findViewById(R.id.ly_orderInfo_other);
        // The details panel, its phone icon, the fare panel, the transfer panel and the
        // second-order button all start hidden. Later code shows them according to order type and
        // status.
        otherOrderLayout.setVisibility(View.GONE);
        phoneDetailImage = (ImageView) findViewById(R.id.img_phone_detail);
        phoneDetailImage.setVisibility(View.GONE);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        nickNameText = (TextView) findViewById(R.id.tv_order_nickName);
        remarkText = (TextView) findViewById(R.id.tv_remark);


        bottomLayout = (LinearLayout) findViewById(R.id.ly_bottom);
        bottomLayout.setLayoutTransition(layoutTransition);
        transferLayout = (LinearLayout) findViewById(R.id.ly_zhuanChe);
        transferLayout.setLayoutTransition(layoutTransition);
        navButton = (ImageButton) findViewById(R.id.nav);
        modifyEndButton = (ImageButton) findViewById(R.id.modify_end);
        locButton = (ImageButton) findViewById(R.id.loc);
        waitLayout = (LinearLayout) findViewById(R.id.ly_wait);
        waitLayout.setLayoutTransition(layoutTransition);
        waitLayout.setVisibility(View.GONE);
        waitAmountText = (TextView) findViewById(R.id.tv_wait_amount);
        waitTimeText = (TextView) findViewById(R.id.tv_wait_time);
        waitDistanceText = (TextView) findViewById(R.id.tv_wait_distance);

        goButton = (Button) findViewById(R.id.btn_go);
        cashButton = (Button) findViewById(R.id.btn_cash);
        transferLayout.setVisibility(View.GONE);
        fastLayout = (LinearLayout) findViewById(R.id.ly_kuaiChe);
        fastLayout.setLayoutTransition(layoutTransition);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        secondButton = (Button) findViewById(R.id.btn_second);
        secondButton.setVisibility(View.GONE);

        bindClicks();
    }

    /**
     * 查询订单费用，并刷新等待面板
     */
    private void refreshAmount() {
        // Picks the distance sent for the fare. Unpooled "快车" and "代驾" send the metered
        // distanceMeters, converted with StringUtils.getKiloLength. Every other type sends the
        // order's planned distance. The fare itself always comes from the server.
        if (currentOrder != null) {
            // 代驾、非拼单快车按累计里程计算
            double distance;
            if (currentOrder.getServiceType().equals("代驾") ||
                    (currentOrder.getServiceType().equals("快车") &&
                            !currentOrder.isPdFlag())) {
                distance = StringUtils.getKiloLength(distanceMeters);
            } else if (currentOrder.getServiceType().equals("专车")) {
                distance = currentOrder.getDistance();
            } else {
                distance = currentOrder.getDistance();
            }
            Log.i("BAIDUMAPFORTEST", "setWaitViewMsg: " + waitMinutes + "/" + distanceMeters);
            // The distance is copied into a final local because the async callback shows it later,
            // after distanceMeters may have grown.
            final double finalDistance = distance;
            ApiClient.post("http://ride-service.example/api/order/totalAmount", requestParams.getCalAmountParams(currentOrder.getId(), distance, waitMinutes), new TextResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.i("BAIDUMAPFORTEST", "setWaitViewMsg:onFailure: " + responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("BAIDUMAPFORTEST", "setWaitViewMsg:onSuccess: " + responseString);
                    orderAmount = requestParams.getOrderAmountByJson(responseString, MyOrderActivity.this);
                    if (orderAmount != null) {
                        // The panel is updated only when the reply parses to an amount. On failure
                        // or a null amount, the old figures stay on screen.
                        waitAmountText.setText(Html.fromHtml("<font color='#f17f22'><big><big>"
                                + orderAmount.getTotalAmount() + "</big></big></font> 元"));
                        waitTimeText.setText(Html.fromHtml("<font color='#f17f22'><big><big>"
                                + waitMinutes + "</big></big></font> 分钟"));
                        waitDistanceText.setText(Html.fromHtml("<font color='#f17f22'><big><big>"
                                + finalDistance + "</big></big></font> 千米"));
                    }
                }
            });
        }
    }

    /**
     * The two-order rows get their listener in showSecondOrderViews. The back arrow and service
     * phone get theirs in initActionBar.
     */
    private void bindClicks() {
        orderInfo11Layout.setOnClickListener(clickListener);
        imgPhone.setOnClickListener(clickListener);
        phoneDetailImage.setOnClickListener(clickListener);

        navButton.setOnClickListener(clickListener);
        modifyEndButton.setOnClickListener(clickListener);
        locButton.setOnClickListener(clickListener);

        goButton.setOnClickListener(clickListener);
        cashButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);


    }

    /**
     * 显示多订单页面
     */
    private void showSecondOrderViews() {
        // The lookups run once. After that the same views are reused each time a second order is
        // shown.
        if (orderInfo2Layout == null) {
            orderInfo2Layout = (LinearLayout) findViewById(R.id.ly_orderInfo_2);
            orderInfo21Layout = (LinearLayout) findViewById(R.id.ly_orderInfo_2_1);
            startText21 = (TextView) findViewById(R.id.tv_order_start_2_1);
            endText21 = (TextView) findViewById(R.id.tv_order_end_2_1);
            orderInfo22Layout = (LinearLayout) findViewById(R.id.ly_orderInfo_2_2);
            startText22 = (TextView) findViewById(R.id.tv_order_start_2_2);
            endText22 = (TextView) findViewById(R.id.tv_order_end_2_2);
        }
        orderInfo2Layout.setLayoutTransition(layoutTransition);
        orderInfo2Layout.setVisibility(View.VISIBLE);
        orderInfo1Layout.setVisibility(View.GONE);
        phoneDetailImage.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        orderInfo21Layout.setOnClickListener(clickListener);
        orderInfo22Layout.setOnClickListener(clickListener);
    }

    /**
     * 设置当前订单并刷新订单面板
     *
     * @param orderInfo 订单对象
     */
    public void setmOrderInfo(OrderInfo orderInfo) {
        // The list is rebuilt unless it is an existing empty list, so after this call orders
        // always holds only orderInfo. Any second order is dropped from the list.
        if (orders == null || orders.size() >= 1) {
            orders = new ArrayList<>();
        }
        currentOrder = orderInfo;
        orders.add(currentOrder);
        showTimeAndType(currentOrder, orderTimeText, orderTypeText);
        showAddresses(currentOrder, startText, endText);
        showCustomerInfo(currentOrder);

        // The counters are reseeded from the new order. When a settled order hands over to the
        // remaining one, metering continues from that order's stored minutes and distance.
        waitMinutes = currentOrder.getWaitMinutes();
        distanceMeters = (float) (currentOrder.getRealDistance() * 1000.0);
        // Clears every overlay, including route lines and the other order's marker, before adding
        // this order's pickup marker.
        aMap.clear();
        addStartMarker(currentOrder);

        if (orderInfo2Layout != null) {
            orderInfo2Layout.setVisibility(View.GONE);
        }
        if (orderInfo1Layout.getVisibility() == View.GONE) {
            orderInfo1Layout.setVisibility(View.VISIBLE);
        }
        if (phoneDetailImage.getVisibility() == View.VISIBLE) {
            phoneDetailImage.setVisibility(View.GONE);
        }


        //代驾订单可修改终点
        if (currentOrder.getServiceType().equals("代驾")) {
            modifyEndButton.setVisibility(View.VISIBLE);
        } else {
            modifyEndButton.setVisibility(View.GONE);
        }

    }

    /**
     * Hides both action buttons so the order can only be viewed, not advanced.
     */
    public void inOldOrder(boolean is) {
        if (is) {
            goButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示时间和类型
     *
     * @param orderInfo 订单
     * @param timeText  预约时间 TextView
     * @param typeText  服务类型 TextView
     */
    private void showTimeAndType(OrderInfo orderInfo, TextView timeText, TextView typeText) {
        // With a set-out time, a string longer than 17 characters is parsed as a date text and
        // formatted as month, day, hour and minute. Shorter strings are read as a number with
        // Longs.tryParse and passed to getDateToString. Any exception shows the raw string, and
        // orders without the flag show "现在".
        if (orderInfo.isSet_out_flag()) {
            try {
                if (orderInfo.getSetouttime().length() > 17) {
                    Date date = new Date(orderInfo.getSetouttime());
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH时mm分");
                    timeText.setText(sdf.format(date));
                } else {
                    timeText.setText(getDateToString(Longs.tryParse(orderInfo.getSetouttime())));
                }

            } catch (Exception e) {
                e.printStackTrace();
                timeText.setText(orderInfo.getSetouttime());
            }

        } else {
            timeText.setText("现在");
        }
        typeText.setText(orderInfo.getServiceType());
    }

    /**
     * 显示地址
     *
     * @param orderInfo 订单
     * @param start     出发地的TextView
     * @param end       目的地的TextView
     */
    private void showAddresses(OrderInfo orderInfo, TextView start, TextView end) {
        start.setText(orderInfo.getReservationAddress());
        end.setText(orderInfo.getDestination());
    }

    /**
     * 显示订单编号、客户昵称和备注
     *
     * @param orderInfo 订单
     */
    private void showCustomerInfo(OrderInfo orderInfo) {
        orderNoText.setText("订单编号： " + orderInfo.getNo());
        // An empty or null nickname falls back to a generic form of address.
        if (!TextUtils.isEmpty(orderInfo.getNick_name())) {
            nickNameText.setText("客户昵称： " + orderInfo.getNick_name());
        } else {
            nickNameText.setText("客户昵称： 先生/女士");
        }

        remarkText.setText("订单备注： " + orderInfo.getRemark());
        // Feeds the phone icons. The last order shown here is the one both icons call.
        customerPhone = orderInfo.getPhone();
    }

    /**
     * 在上车点添加标记
     *
     * @param orderInfo 当前订单
     */
    private void addStartMarker(OrderInfo orderInfo) {
        BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_person2);
        LatLng startLatLng = new LatLng(orderInfo.getStartLatitude(),
                orderInfo.getStartLongitude());

        MarkerOptions startOptions = new MarkerOptions()
                .icon(startDescriptor)
                .position(startLatLng);
        // The order object is attached to the marker, so marker handlers can get it back.
        aMap.addMarker(startOptions).setObject(orderInfo);
    }

    /**
     * 添加第二个订单
     *
     * @param orderInfo 第二个订单
     */
    public void addOrderInfo(OrderInfo orderInfo) {

        // Appends to the existing list without clearing it, so this expects the first order to be
        // in the list already. Otherwise the list would hold only the second order.
        secondOrder = orderInfo;
        if (orders == null) {
            orders = new ArrayList<>();
        }

        orders.add(secondOrder);
        showSecondOrderViews();
        showTimeAndType(currentOrder, orderTimeText, orderTypeText);
        // The first order's addresses go into the top row of the two-order panel, not into the
        // single-order fields.
        showAddresses(currentOrder, startText21, endText21);// 第一个订单地址
        showAddresses(secondOrder, startText22, endText22);// 第二个订单地址
        addStartMarker(orderInfo);

        // Needs a fix to plan anything. Without myLocation, the combined route is silently
        // skipped.
        planSecondRoute(currentOrder, secondOrder);
    }

    private void initActionBar() {
        backImage = (ImageView) findViewById(R.id.arrow_back);
        actionBarText = (TextView) findViewById(R.id.tv_actionBar);
        servicePhoneText = (TextView) findViewById(R.id.tv_servicePhone);
        backImage.setOnClickListener(clickListener);
        servicePhoneText.setOnClickListener(clickListener);

    }

    /**
     * Fetches the company record and dials its phone. A failure, an empty phone or a missing
     * record all give the same toast, and parse exceptions are only printed.
     */
    private void callCompany() {
        ApiClient.get("http://ride-service.example/api/getSelfCompany", new ActivityResponseHandler(activity) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastDialog.show(context, "暂未获取到公司信息");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    MyCompanyInfo companyInfo = requestParams.getCompanyInfoByJson(responseString, null);
                    if (companyInfo != null && companyInfo.getPhone() != null && !companyInfo.getPhone().equals("")) {
                        callPhone(companyInfo.getPhone());
                    } else {
                        ToastDialog.show(context, "暂未获取到公司信息");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The adcode is null until the first fix. The city keeps its default until a fix reports one.
     */
    private Bundle buildChooseBundle(String choose) {
        Bundle bundle = new Bundle();
        bundle.putString("choose", choose);
        bundle.putString("city",
                city);
        bundle.putString("adcode", myLocation == null ? null : myLocation.getAdCode());
        return bundle;
    }

    @Override
    public void sure(int family, Object tag) {
        if (family == 320) {
            if ((Boolean) tag) {
                //点击确定结束
                postMessage(118);
            }
        } else if (family == 321) {// 选择要结算的订单
            // The tag is unboxed to int here. The dialog from orderArrivedConfirmTwo must pass an
            // Integer, or the cast throws.
            selectedPosition = (int) tag;
            dialog.dismiss();
            postMessage(119);
        } else if (family == 220) {
            if ((Boolean) tag) {
                finishWithNo();
            }
        }
    }

    /**
     * 代驾、非拼单快车上传实时里程和等待分钟
     */
    private void uploadDistance() {
        // Only metered types upload. realDistance is stored in kilometres first, for example 3200f
        // m becomes 3.2, so the upload and any later settlement read the same figure. The reply is
        // ignored.
        if (currentOrder.getServiceType().equals("代驾") ||
                currentOrder.getServiceType().equals("快车") &&
                        !currentOrder.isPdFlag()) {
            currentOrder.setRealDistance(distanceMeters / 1000);
            ApiClient.post("http://ride-service.example/api/driver/updateDistance", requestParams.getUpDateDistanceAndWaitTimeParams(currentOrder.getId(), currentOrder.getRealDistance(), currentOrder.getWaitMinutes()),
                    new TextResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        }
                    });
        }
    }

    /**
     * 确认结束订单：代驾和非拼单快车先以当前位置更新终点，再显示最终费用；
     * 其它类型直接显示最终费用
     */
    private void confirmEndOrder() {
        // Metered types first move the server's end point to the current fix and address, and show
        // the fare only after a non-null reply. This path reads myLocation without a null check,
        // so a fix must exist. Other types show the fare right away.
        if (currentOrder.getServiceType().equals("代驾") ||
                currentOrder.getServiceType().equals("快车") &&
                        !currentOrder.isPdFlag()) {
            ApiClient.post("http://ride-service.example/api/driver/updateEndPoint", requestParams.getUpdateEndPointParams(
                    currentOrder.getId(),
                    myLocation.getLatitude(),
                    myLocation.getLongitude(),
                    myLocation.getAddress(),
                    currentOrder.getDistance(),
                    currentOrder.getWaitMinutes()
            ), new ActivityResponseHandler(activity) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    List<String> list = requestParams.resultByJson(responseString, null);
                    if (list != null) {
                        dialog.dismiss();
                        showFinalAmount();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
        } else {
            dialog.dismiss();
            showFinalAmount();
        }
    }

    /**
     * 显示所选订单的最终费用
     */
    private void showSecondAmount() {
        // Settles the order chosen in the two-order dialog. The fare uses that order's planned
        // distance and stored wait minutes, not the live counters, and oneClient false plus the
        // position tell the confirm screen which order this is.
        ApiClient.post("http://ride-service.example/api/order/totalAmount", requestParams.getCalAmountParams(orders.get(selectedPosition).getId(), orders.get(selectedPosition).getDistance(), orders.get(selectedPosition).getWaitMinutes()),
                new TextResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        orderAmount = requestParams.getOrderAmountByJson(responseString, MyOrderActivity.this);
                        if (orderAmount != null) {
                            resultBundle = new Bundle();
                            resultBundle.putSerializable("orderInfo", orders.get(selectedPosition));
                            resultBundle.putSerializable("orderAmount", orderAmount);
                            resultBundle.putInt("position", selectedPosition);
                            resultBundle.putBoolean("oneClient", false);
                            intentActivityWithBundleForResult(context, ConfirmAmountActivity.class, 20, resultBundle);
                        }
                    }
                });
    }

    /**
     * 显示最终费用
     */
    private void showFinalAmount() {
        // Single-order settlement. The fare uses realDistance, as last written by uploadDistance,
        // together with the live waitMinutes.
        ApiClient.post("http://ride-service.example/api/order/totalAmount", requestParams.getCalAmountParams(currentOrder.getId(), currentOrder.getRealDistance(), waitMinutes),
                new TextResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        //获得该订单的费用
                        orderAmount = requestParams.getOrderAmountByJson(responseString, MyOrderActivity.this);
                        if (orderAmount != null) {
                            waitLayout.setVisibility(View.GONE);
                            // All three loops are stopped before leaving, so no more wait minutes,
                            // distance or uploads are added while the confirm screen is open.
                            cancelAmountTimer();
                            cancelWaitTimer();
                            cancelDistanceTimer();
                            // 跳转订单结算
                            resultBundle = new Bundle();
                            // The final minute count is written onto the order that is sent, so
                            // the confirm screen gets the same value that priced the fare.
                            orders.get(0).setWaitMinutes(waitMinutes);
                            resultBundle.putSerializable("orderInfo", orders.get(0));
                            resultBundle.putSerializable("orderAmount", orderAmount);
                            resultBundle.putBoolean("oneClient", true);
                            intentActivityWithBundleForResult(context, ConfirmAmountActivity.class, 20, resultBundle);
                        }
                    }
                });
    }

    @Override
    public void sure(int family, String tag) {
        if (family == 110) {
            if (tag != null) {
                String[] zhangHao = tag.split(";");
                if (zhangHao.length == 2) {
                    String name = zhangHao[0];
                    String pass = zhangHao[1];
                    login(name, pass, CryptoUtils.getMD5Str(pass));
                }
            }
        }
    }

    public void registerMessageReceiver() {
        messageReceiver = new OrderMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority puts this receiver ahead of lower-priority receivers for ordered
        // broadcasts of the order action.
        filter.setPriority(1000);
        filter.addAction("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION");
        MyWebSocketService.registerOrderMessageReceiver(this, messageReceiver, filter);
    }

    NetReceiver netReceiver = new NetReceiver(this);
    IntentFilter netFilter = new IntentFilter();

    /**
     * 网络状态回调；断网后，恢复时的第一段里程不做过滤
     *
     * @param is true,have.
     */
    @Override
    public void onNet(boolean is) {
        // A drop sets routeValid false. The filter in accumulateDistance is then skipped once, so
        // the distance covered while offline, measured from the last point before the drop, is
        // counted in one step.
        online = is;// 更新网状态；
        if (!online) {
            routeValid = false;
        }
    }

    @Override
    public void onWifi(boolean is) {

    }

    /**
     * Shows a pushed order with its own timeout. If the driver accepts and the server replies OK,
     * the order is added as the second order, but only while exactly one order is loaded.
     * Otherwise only the speech feedback happens.
     */
    public void showOrder(String order) {
        final OrderInfo orderInfo = getOrderInfoFromReceiver(order);
        if (orderInfo != null) {
            new TakeOrderDialog2(MyOrderActivity.this, MyOrderActivity.this, myLocation, JsonUtils.getObj(order, OrderBean.class))
                    .show(orderInfo.getTimeOut(), new TakeOrderDialog2.TakeOrderListener() {
                        @Override
                        public void take(boolean clickToTake) {
                            if (clickToTake) {
                                //开始抢单
                                ApiClient.post("http://ride-service.example/api/driver/grabsingle", requestParams.getTakeOrderParams(orderInfo.getId()),
                                        new ActivityResponseHandler(activity) {

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                            }

                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                                List<String> list = requestParams.resultByJson(responseString, MyOrderActivity.this);
                                                if (list != null) {
                                                    if (list.get(0).equalsIgnoreCase("OK")) {
                                                        iflySpeak("接单成功 ");
                                                        if (orders.size() == 1) {
                                                            secondOrder = orderInfo;
                                                            addOrderInfo(secondOrder);
                                                        }
                                                    } else {
                                                        iflySpeak("抢单失败 ");
                                                    }

                                                }
                                            }
                                        });
                            }

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branches on resultCode, not requestCode. 20 comes back from the confirm screen, and
        // 112 from the address picker.
        if (data != null) {
            if (resultCode == 20) {

                String result = data.getStringExtra("result");
                // "OK" ends the whole screen: the state is reset, an OrderFinishedEvent is posted
                // and the activity finishes with result 114. "OK_Two" removes the settled order
                // and continues with the one that remains.
                if (result.equalsIgnoreCase("OK")) {
                    onOrderEnd(true);
                    EventBus.getDefault().post(new OrderFinishedEvent(resultCode, "OK"));
                    finishWithResult("OK", selectedPosition);
                } else if (result.equalsIgnoreCase("OK_Two")) {
                    // A missing position defaults to 999, which fails the bounds check, so no
                    // order is removed. The first list entry still becomes current.
                    int position = data.getIntExtra("position", 999);
                    if (position < orders.size()) {
                        orders.remove(position);
                    }
                    oneOfOrderEnd(true);
                } else if (result.equalsIgnoreCase("NO")) {
                }
            } else if (resultCode == 112) {
                Bundle bundle = data.getBundleExtra("bundle");
                PoiItem destinationItem = bundle.getParcelable("PoiInfo");
                // The new destination is applied locally first. planRoute then measures the drive
                // distance and sends the end point update with the new destination details.
                applyDestination(destinationItem);

                //终点已修改，重新规划路线获取里程
                if (currentOrder != null) {
                    LatLonPoint start = new LatLonPoint(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
                    LatLonPoint end = destinationItem.getLatLonPoint();
                    if (aMap != null) {
                        planRoute(aMap, start, end);
                    }
                }
            }
        }

    }

    private void applyDestination(PoiItem destinationItem) {
        // Only the current order changes, and only the single-order address fields are redrawn.
        currentOrder.setEndLatitude(destinationItem.getLatLonPoint().getLatitude());
        currentOrder.setEndLongitude(destinationItem.getLatLonPoint().getLongitude());
        currentOrder.setDestination(destinationItem.getTitle());
        showAddresses(currentOrder, startText, endText);// 第一个订单地址
    }


    /**
     * 这里的规划是获取里程用的，没有画路径；得到里程后上传新的终点
     *
     * @param aMap  地图
     * @param start 起点
     * @param end   终点
     */
    private void planRoute(AMap aMap, LatLonPoint start, LatLonPoint end) {
        // A separate search and helper pair is built, so this distance-only query does not change
        // the drawing flag on the shared routeHelper.
        RouteSearch routeSearch = new RouteSearch(context);
        RouteHelper routeHelper = new RouteHelper(aMap, context);
        routeSearch.setRouteSearchListener(routeHelper);
        routeHelper.getDrivePathListener(new RouteHelper.DrivePathListener() {
            @Override
            public void getDrivePath(DrivePath drivePath) {
                if (drivePath != null) {
                    // DrivePath distance is in metres and is stored in kilometres, for example
                    // 12345 becomes 12.345. The reply to the end point update is ignored.
                    currentOrder.setDistance(drivePath.getDistance() / 1000);
                    ApiClient.post("http://ride-service.example/api/driver/updateEndPoint", requestParams.getUpdateEndPointParams(
                            currentOrder.getId(),
                            currentOrder.getEndLatitude(),
                            currentOrder.getEndLongitude(),
                            currentOrder.getDestination(),
                            currentOrder.getDistance(),
                            currentOrder.getWaitMinutes()
                    ), new ActivityResponseHandler(MyOrderActivity.this.activity) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        }
                    });
                }
            }
        });
        routeHelper.setShowRoute(false);// 无路线
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Both outcomes use result code 114. Only "OK_Two" adds the position, and any other string
     * finishes with a result that has no extras.
     */
    private void finishWithResult(String result, int position) {
        Intent i = new Intent();
        if (result.equalsIgnoreCase("OK")) {
            i.putExtra("result", "OK");
        } else if (result.equalsIgnoreCase("OK_Two")) {
            i.putExtra("position", position);
            i.putExtra("result", "OK_Two");
        }
        this.setResult(114, i);
        finish();
    }

    /**
     * No
     */
    private void finishWithNo() {
        Intent i = new Intent();
        i.putExtra("result", "NO");
        setResult(114, i);
        EventBus.getDefault().post(new OrderFinishedEvent(114, "NO"));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and shows the same confirm dialog as the back arrow. The activity
        // finishes only after confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog == null) {
                dialog = new CommonDialog(MyOrderActivity.this);
            }
            dialog.confirmReturn(220, MyOrderActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从当前位置经途经点规划到终点的路线并画线
     *
     * @param startPoint 途经点
     * @param endPoint   终点
     */
    private void planRouteWithPoints(List<LatLonPoint> startPoint, LatLonPoint endPoint) {
        // The route always starts at the current fix and is always drawn. Without a fix, nothing
        // is planned.
        if (myLocation != null) {
            routeSearch(
                    new LatLonPoint(myLocation.getLatitude(),
                            myLocation.getLongitude()),
                    startPoint,
                    endPoint,
                    true);
        }
    }

    /**
     * 两个订单时，先到离当前位置较近的终点
     */
    private void planSecondRoute(OrderInfo firstOrder, OrderInfo secondOrder) {
        if (myLocation != null) {
            LatLng myLoc = new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude());
            LatLng firstEnd = new LatLng(firstOrder.getEndLatitude(),
                    firstOrder.getEndLongitude());
            LatLng secondEnd = new LatLng(secondOrder.getEndLatitude(),
                    secondOrder.getEndLongitude());

            List<LatLonPoint> pointList = new ArrayList<>();
            // Straight-line metres decide the order of the two drop-offs. Example: the first end
            // is 2 km away and the second 5 km, so the route goes through pickup 1 (unless already
            // started), pickup 2 and end 1, and finishes at end 2.
            float firstDistance = AMapUtils.calculateLineDistance(myLoc, firstEnd);
            float secondDistance = AMapUtils.calculateLineDistance(myLoc, secondEnd);
            if (confirmButton.getText().toString().equals("结算")) {
            }
            LatLonPoint endPoint;
            if (firstDistance <= secondDistance) {
                // A confirmButton labelled "结算" means the first order is already under way, so its
                // pickup is left out of the waypoints.
                if (!confirmButton.getText().toString().equals("结算")) {
                    pointList.add(new LatLonPoint(firstOrder.getStartLatitude(),
                            firstOrder.getStartLongitude()));// 未开始时经过上车点1
                }
                pointList.add(new LatLonPoint(secondOrder.getStartLatitude(),
                        secondOrder.getStartLongitude()));// 上车点2
                pointList.add(new LatLonPoint(firstOrder.getEndLatitude(),
                        firstOrder.getEndLongitude()));// 终点1
                endPoint = new LatLonPoint(secondOrder.getEndLatitude(),
                        secondOrder.getEndLongitude());// 终点2
            } else {
                if (!confirmButton.getText().toString().equals("结算")) {
                    pointList.add(new LatLonPoint(firstOrder.getStartLatitude(),
                            firstOrder.getStartLongitude()));// 未开始时经过上车点1
                }
                pointList.add(new LatLonPoint(secondOrder.getStartLatitude(),
                        secondOrder.getStartLongitude()));// 上车点2
                pointList.add(new LatLonPoint(secondOrder.getEndLatitude(),
                        secondOrder.getEndLongitude()));// 终点2
                endPoint = new LatLonPoint(firstOrder.getEndLatitude(),
                        firstOrder.getEndLongitude());// 终点1
            }
            planRouteWithPoints(pointList, endPoint);
        }
    }

    private void toggleOtherOrders(boolean show) {
        // A toggle. The flag matters only when opening, where it decides whether the detail phone
        // icon shows. Closing ignores it.
        if (otherOrderLayout.getVisibility() == View.VISIBLE) {
            otherOrderLayout.setVisibility(View.GONE);
        } else {
            otherOrderLayout.setVisibility(View.VISIBLE);
            if (show) {
                phoneDetailImage.setVisibility(View.VISIBLE);
            } else {
                phoneDetailImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 地图初始化
     *
     * @param savedInstanceState savedInstanceBundle
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its lifecycle calls forwarded. Here onCreate is forwarded, and resume,
        // save and destroy are forwarded further down.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    /**
     * 地图设置
     */
    private void initMapSettings() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置地图缩放比例
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 缩放按钮
        uiSettings.setCompassEnabled(false);// 指南针
        uiSettings.setRotateGesturesEnabled(false);// 旋转手势
        uiSettings.setScaleControlsEnabled(false);

        //自定义定位蓝点图标
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 精度圈边框透明
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 精度圈填充透明

        aMap.setMyLocationStyle(locationStyle);

        // Locate-only mode with this activity as the LocationSource, so the map calls activate and
        // fixes flow into onLocationChanged.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 只定位
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

        setRouteSearchListner();
        initOrientation();
    }

    /**
     * Builds the shared search and drawing pair used by routeSearch. The drive-path callback here
     * is empty, so drawing is the only effect of those searches.
     */
    public void setRouteSearchListner() {
        routeSearch = new RouteSearch(context);
        routeHelper = new RouteHelper(aMap, context);
        routeSearch.setRouteSearchListener(routeHelper);
        routeHelper.getDrivePathListener(new RouteHelper.DrivePathListener() {
            @Override
            public void getDrivePath(DrivePath drivePath) {

            }
        });
    }

    private void initOrientation() {
        // The sensor is created with the application context. Its heading is stored so each fix
        // can rotate the location marker.
        orientationSensor = new OrientationSensor(MyApp.getInstance());
        orientationSensor.setmOnOritationListener(new OrientationSensor.OrientationListener() {
            @Override
            public void onOritationChanged(float x) {
                orientation = x;
            }
        });
    }

    /**
     * 定位回调
     *
     * @param aMapLocation 定位对象
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored before activate or after deactivate, and any fix with a non-zero error
        // code is ignored too.
        if (locationListener == null || aMapLocation == null) {
            return;
        } else {
            if (aMapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(aMapLocation);
                aMap.setMyLocationRotateAngle(orientation);

                // The stored fix object is replaced only when there is none yet or the new one has
                // both an address and a POI name. Otherwise the old object is kept and patched
                // field by field, so a bare fix updates the coordinates but keeps the last known
                // address.
                if (myLocation == null || notEmpty(aMapLocation.getAddress(), aMapLocation.getPoiName())) {
                    myLocation = aMapLocation;
                }
                if (notEmpty(aMapLocation.getAddress())) {
                    myLocation.setAddress(aMapLocation.getAddress());
                }

                if (notEmpty(aMapLocation.getPoiName())) {
                    myLocation.setPoiName(aMapLocation.getPoiName());
                }
                if (notEmpty(aMapLocation.getAdCode())) {
                    myLocation.setAdCode(aMapLocation.getAdCode());
                }
                myLocation.setLatitude(aMapLocation.getLatitude());
                myLocation.setLongitude(aMapLocation.getLongitude());
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //城市非空时才更新
                if (aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")) {
                    city = aMapLocation.getCity();
                }
                // The first fix only centres and zooms the camera and records startLatLng. Later
                // fixes do not move the camera.
                if (firstLocation) {
                    centerToMyLocation(aMap, locationClient, orientationSensor, myLocation);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置地图缩放比例
                    double lat = myLocation.getLatitude();
                    double lon = myLocation.getLongitude();
                    startLatLng = new LatLng(lat, lon);

                    firstLocation = false;
                }
            }
        }
    }

    /**
     * 规划驾车路线
     *
     * @param startPoint 起点
     * @param pointList  途经点
     * @param endPoint   终点
     * @param flag       是否画线
     */
    public void routeSearch(LatLonPoint startPoint, List<LatLonPoint> pointList, LatLonPoint endPoint, boolean flag) {
        // The flag is set on the shared helper before the query. The async callback then decides
        // from it whether to draw the route.
        routeHelper.setShowRoute(flag);// 画线或者只规划数据；

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query;
        // A null list and an empty list both give a query without waypoints. Mode 0 is passed as
        // the drive strategy.
        if (pointList == null) {
            query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    null, null, "");
        } else if (pointList.size() == 0) {
            query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    null, null, "");
        } else {
            query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    pointList, null, "");
        }
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 启动定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created only once. Later activate calls only replace the listener, and
        // fixes arrive every 5 s in high-accuracy mode.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(5000L);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 定位结束注销
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore callbacks that are already in
        // flight. The client is then stopped, destroyed and dropped, so a later activate builds a
        // new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Puts the panels and labels back to their defaults, ready for a new order, and drops all
     * three order references.
     */
    private void resetOrderState() {
        if (orderInfo2Layout != null) {
            orderInfo2Layout.setVisibility(View.GONE);
        }
        fastLayout.setVisibility(View.VISIBLE);
        transferLayout.setVisibility(View.GONE);
        confirmButton.setText("前往预约地");
        secondButton.setVisibility(View.GONE);
        goButton.setText("点击出发");
        goButton.setVisibility(View.VISIBLE);
        orderInfo1Layout.setVisibility(View.VISIBLE);
        otherOrderLayout.setVisibility(View.GONE);
        currentOrder = null;
        secondOrder = null;
        orders = null;

    }

    /**
     * 首次定位
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs only until the first fix arrives, to make sure location and heading are running.
        // After that, onResume alone restarts location.
        if (firstLocation) {
            getSystemTime();
            if (aMap != null) {
                //显示蓝点
                aMap.setMyLocationEnabled(true);
                if (locationClient != null)
                    if (!locationClient.isStarted()) {
                        locationClient.startLocation();// 开启定位
                    }
                if (orientationSensor != null)
                    if (!orientationSensor.isStarted()) {
                        orientationSensor.start();// 开启方向传感器
                    }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // This reads orientationSensor without a null check. It is created in initMapSettings
        // during onCreate.
        if (orientationSensor.isStarted()) {
            orientationSensor.stop();
        }
        orientationSensor = null;

        if (locationClient != null) {
            locationClient.onDestroy();
        }
        deactivate();
        if (aMap != null) {
            aMap = null;
        }

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        alive = false;

        if (executor != null && !executor.isShutdown()){
            executor.shutdownNow();
        }
        // The cancel methods read handler, so they must run before it is set to null.
        // removeCallbacksAndMessages(null) already drops every pending message, and the cancels
        // also clear the loop flags.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            cancelDistanceTimer();
            cancelWaitTimer();
            cancelAmountTimer();
            handler = null;
        }
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * Clearing the flag first stops a 111 message that is already running from rescheduling
     * itself. Removing pending messages covers ticks already queued.
     */
    private void cancelDistanceTimer() {
        tracking = false;
        if (handler.hasMessages(111))
            handler.removeMessages(111);
    }

    private void cancelWaitTimer() {
        waiting = false;
        if (handler.hasMessages(110)) {
            handler.removeMessages(110);
        }
    }

    private void cancelAmountTimer() {
        amountRefreshing = false;
        if (handler.hasMessages(112)) {
            handler.removeMessages(112);
        }
    }

    @Override
    public void chooseDriverCar(int groupPosition, int childPosition) {
    }

    /**
     * Ignores pos and always takes the first remaining order. setmOrderInfo then rebuilds the list
     * around it and redraws the single-order view.
     */
    public void positionFromMain(int pos) {
        currentOrder = orders.get(0);
        setmOrderInfo(currentOrder);
    }

    /**
     * 累计行驶里程；网络连续时只计 5~350 米之间的采样距离
     */
    private void accumulateDistance() {
        // Needs both a current fix and a seeded last point. While offline, nothing is added and
        // lastLatLng stays put.
        if (currentLatLng != null && lastLatLng != null) {
            double lat = currentLatLng.latitude;
            double lon = currentLatLng.longitude;
            newLatLng = new LatLng(lat, lon);
            float distance = AMapUtils.calculateLineDistance(lastLatLng, newLatLng);
            if (online) {
                if (routeValid) {
                    // On a steady connection, only samples between 5 and 350 m count. For example,
                    // 120 m is added, while 3 m of drift or a 400 m jump is dropped. The last
                    // point still moves either way.
                    if (distance > 5.0F && distance < 350.0F) {
                        distanceMeters = distance + distanceMeters;
                    }
                } else {
                    // First sample after an outage: the whole gap is added unfiltered, for example
                    // 800 m, and filtering resumes from the next tick.
                    distanceMeters = distance + distanceMeters;
                    routeValid = true;
                }
                double newLat = newLatLng.latitude;
                double newLon = newLatLng.longitude;
                lastLatLng = new LatLng(newLat, newLon);
            }
        }
    }

    @Override
    public void toLogin() {
        // Opens the login dialog (family 110). The entered credentials return through sure(int,
        // String).
        if (dialog == null) {
            dialog = new CommonDialog(context);
        }
        dialog.login(110, this);
    }

    @Override
    public void onError(Object o) {
    }

    public class OrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The title carries the push kind. "1" offers a new order and "4" removes an order by
            // id. Other titles are ignored, and a null title would throw.
            if ("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String orderTitle = intent.getStringExtra("order_title");// 订单推送状态
                String orderMessage = intent.getStringExtra("order_message");// 订单详情
                intent.getStringExtra("order_extra");
                Log.i("BAIDUMAPFORTEST", "MyOrderActivity:onReceive:orderTitle: " + orderTitle);
                Log.i("BAIDUMAPFORTEST", "MyOrderActivity:onReceive:orderMessage: " + orderMessage);

                if (orderTitle.equals("1")) {
                    // New orders are offered only when exactly one order is loaded and it is "快车".
                    // The handler shows the offer on the main thread.
                    if (orders != null && orders.size() == 1
                            && orders.get(0).getServiceType().equalsIgnoreCase("快车")) {
                        postMessageWithObject(117, orderMessage);
                    }
                } else if (orderTitle.equals("4")) {
                    if (orderMessage != null) {
                        OrderInfo orderInfo = getOrderInfoFromReceiver(orderMessage);
                        if (isNull(orders, orderInfo)) {
                            return;
                        }
                        // With several orders, every entry with the matching id is removed. The
                        // first entry left becomes current, and if nothing is left the screen
                        // finishes.
                        if (orders.size() > 1) {
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).getId() == orderInfo.getId()) {
                                    orders.remove(i);
                                }
                            }
                            if (notNull(orders)) {
                                if (orders.size() > 0) {
                                    currentOrder = orders.get(0);
                                    setmOrderInfo(currentOrder);
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }

                        } else if (orders.size() == 1 && orders.get(0).getId() == orderInfo.getId()) {
                            finish();
                        }
                    }

                }
            }
        }
    }

}
