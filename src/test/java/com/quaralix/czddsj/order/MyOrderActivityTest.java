/*
 * Tests MyOrderActivity as it serves one or two current orders: trip start, waiting, mileage,
 * calls, navigation, destination change, settlement, pushed orders and leaving. Orders are seeded
 * into the server state through orderJson and handed over either with MyOrderActivity.newIntent or
 * from the main screen's order panel. Location comes from the shadow LocationManager, and timers
 * advance by idling the main looper. Results are read back from the server's order objects and
 * from the OrderFinishedEvent posts collected on EventBus. setUp grants permissions, logs in and
 * registers for events. Every screen built through screen() is recorded so tearDown can destroy it
 * before unregistering.
 */
package com.quaralix.czddsj.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.main.MainScreen;
import com.quaralix.czddsj.main.NewMainActivity;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.order.orderactivity.bean.OrderFinishedEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Req;
import standin.routes.MainscreenRoutes;

/** The order screen as the main screen's order panel opens it, run against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * A new rule per test, so orders added to its state do not carry over.
     */
    @Rule
    public StandInRule server = new StandInRule();

    Application app;
    /**
     * OrderFinishedEvent posts in arrival order; tests read index 0 as the first finish.
     */
    List<OrderFinishedEvent> finished = new ArrayList<>();

    /**
     * EventBus calls this for each OrderFinishedEvent posted while the test object is registered.
     */
    @Subscribe
    public void onFinished(OrderFinishedEvent event) {
        finished.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Location and call permissions are granted up front, so the screen's location and phone
        // code run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
        server.login();
        EventBus.getDefault().register(this);
    }

    /**
     * Controllers of every screen built through screen(), destroyed in tearDown so their
     * receivers, timers and subscriptions do not outlive the test.
     */
    List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : screens) {
            // Each screen is paused, stopped and destroyed in lifecycle order before EventBus is
            // cleared.
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        // Sticky events are removed too, so none is delivered to the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void startWaitAndResumeCountsWaitingMinutesAndRefreshesTheFare() throws Exception {
        // Service type 2 gets type 40 and is shown as 代驾.
        order(501, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        // The location sits at the pick-up point.
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();
        assertEquals("三孝口", text(a, R.id.tv_order_start));
        assertEquals("合肥南站", text(a, R.id.tv_order_end));
        assertEquals("代驾", text(a, R.id.tv_order_type));

        click(a, R.id.btn_confirm);// 前往预约地: 代驾 shows the start/wait buttons
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_zhuanChe).getVisibility());
        click(a, R.id.btn_go);
        waitFor(() -> "点击等待".equals(text(a, R.id.btn_go)));
        // Starting the trip moves the server order to status 3.
        assertEquals(3, serverOrder(501).getIntValue("status"));
        waitFor(() -> text(a, R.id.tv_wait_amount).contains("38.0"));// 代驾 base fare

        click(a, R.id.btn_go);// 点击等待
        waitFor(() -> "点击出发".equals(text(a, R.id.btn_go)));
        // Waiting moves it to status 7.
        assertEquals(7, serverOrder(501).getIntValue("status"));
        // Message 110 is advanced by 59 seconds per pass, and each pass must add one minute on the
        // server; at minute 22 the fare is 38 + (22 − 20) = 40.0, while minutes 1 to 20 stay at
        // 38.0.
        for (int minute = 1; minute <= 22; minute++) {
            tick(a, 110, 59);
            final int m = minute;
            final String fare = (38 + Math.max(0, m - 20)) + ".0";// 20 free minutes, then 1 元 a minute
            waitFor(() -> serverOrder(501).getIntValue("waitTime") == m && text(a, R.id.tv_wait_amount).contains(fare));
        }
        // After the loop the panel shows the 22 minutes counted.
        assertTrue(text(a, R.id.tv_wait_time).contains("22"));

        click(a, R.id.btn_go);// 点击出发: resumes
        waitFor(() -> "点击等待".equals(text(a, R.id.btn_go)));
        // Resuming returns the order to status 3.
        assertEquals(3, serverOrder(501).getIntValue("status"));
    }

    @Test
    public void mileageAccumulatesOnlyFromPlausibleSamples() throws Exception {
        order(502, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();
        // A connectivity broadcast, so the screen sees the network as available before any upload.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        click(a, R.id.btn_confirm);
        click(a, R.id.btn_go);
        waitFor(() -> "点击等待".equals(text(a, R.id.btn_go)));

        // Metres are turned into latitude degrees at 111,195 m per degree; longitude stays fixed.
        double lat = 31.866140;
        for (double metres : new double[]{100, 2000, 200, 3}) {// the 2 km jump and the 3 m jitter are dropped
            lat += metres / 111_195.0;
            fix(lat, 117.272860);
            // Each step waits for message 111 and advances 6 seconds. Only the 100 m and 200 m
            // steps count, giving 300 m, which is 0.3 km.
            tick(a, 111, 6);
        }
        // realDistance is in kilometres and must reach 0.3 within 0.01.
        waitFor(() -> Math.abs(serverOrder(502).getDoubleValue("realDistance") - 0.3) < 0.01);
    }

    @Test
    public void callsTheCompanyAndNavigatesWithTheChosenMapApp() throws Exception {
        order(503, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();

        click(a, R.id.tv_servicePhone);
        // Tapping the service phone starts a direct call to the company number.
        Intent call = waitForStarted(a, Intent.ACTION_CALL);
        assertEquals("tel:4008001234", call.getDataString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.name = "高德地图";
        // A package with the map app's package name is registered so the navigation choice can
        // list it.
        shadowOf(app.getPackageManager()).installPackage(amap);
        click(a, R.id.nav);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());// 高德地图, 网页导航
        // Item 0 is the installed map app.
        shadowOf(choice.getListView()).performItemClick(0);
        // The navigation intent may come from a worker thread, so the looper is run a few times
        // first.
        settle();
        Intent navi = waitForStarted(a, Intent.ACTION_VIEW);
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi")
                && navi.getDataString().contains("lat=31.86614"));// not started yet: to the pick-up point
        assertTrue(navi.getDataString(), navi.getDataString().contains("&dev=0"));// the map's own coordinates: no second offset
        click(a, R.id.nav);
        // Item 1 is the web route page, which is asked for gcj02 coordinates.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);// 网页导航
        settle();
        Intent web = waitForStarted(a, Intent.ACTION_VIEW);
        assertTrue(web.getDataString(), web.getDataString().startsWith("http://api.map.baidu.com/direction")
                && web.getDataString().contains("&coord_type=gcj02"));
    }

    @Test
    public void changesTheDestinationThroughTheAddressPicker() throws Exception {
        order(504, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();
        click(a, R.id.modify_end);
        // The end-address tap starts the picker for a result in "destination" mode.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("destination", pick.getBundleExtra("bundle").getString("choose"));
        ChooseAddrActivity chooser = screen(ChooseAddrActivity.class, pick);
        ((EditText) chooser.findViewById(R.id.edt_choose)).setText("罍街");
        ListView list = chooser.findViewById(R.id.lv_address);
        // Typing starts a search; a row is built with getView(0, null, list) to read the first
        // result's name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && "罍街".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.addressName)).getText().toString()));
        shadowOf(list).performItemClick(0);
        // Choosing a result finishes the picker, whose result code and intent are then handed back
        // to the order screen.
        assertTrue(chooser.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals("罍街", text(a, R.id.tv_order_end));
        // The new destination reaches the server after the screen updates.
        waitFor(() -> "罍街".equals(serverOrder(504).getString("destination")));
        assertTrue(serverOrder(504).getDoubleValue("distance") > 3);// the re-planned route
    }

    @Test
    public void modifyingTheDestinationBeforeAnyFixOpensThePicker() throws Exception {
        // No location is ever set in this test.
        order(511, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        MyOrderActivity a = open();
        click(a, R.id.modify_end);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAddrActivity.class.getName(), pick.getComponent().getClassName());
        // Even without any location, the picker opens with city 合肥.
        assertEquals("合肥", pick.getBundleExtra("bundle").getString("city"));
    }

    @Test
    public void arrivingSettlesTheFareAndClearsTheMainPanel() throws Exception {
        order(505, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        // The main screen is started first so its order panel can open the order screen; it is
        // added to screens for teardown.
        ActivityController<NewMainActivity> main = MainScreen.start(server);
        screens.add(main);
        fix(31.866140, 117.272860);
        MyOrderActivity a = openFromMainPanel(main.get());
        assertEquals("三孝口", text(a, R.id.tv_order_start));
        click(a, R.id.btn_confirm);
        click(a, R.id.btn_go);
        waitFor(() -> "点击等待".equals(text(a, R.id.btn_go)));

        // The cash button asks for confirmation before opening the amount screen.
        click(a, R.id.btn_cash);
        confirmDialog();
        ConfirmAmountActivity confirm = waitForResultScreen(a, ConfirmAmountActivity.class);
        // The total starts from the 38.0 base fare.
        assertTrue(text(confirm, R.id.tv_confirm_total).startsWith("38.0"));
        ((EditText) confirm.findViewById(R.id.edt_road_toll)).setText("5");
        click(confirm, R.id.btn_settle);
        waitFor(confirm::isFinishing);
        assertEquals(5, serverOrder(505).getIntValue("status"));
        // The road toll is added to the total: 38 + 5 = 43.
        assertEquals(43.0, serverOrder(505).getDoubleValue("amount"), 0.001);

        deliverResult(a, confirm);
        // Settling the only order closes the screen and posts "OK".
        assertTrue(a.isFinishing());
        assertEquals("OK", finished.get(0).getFinishMsg());
        // The main screen hides its order panel once the order is done.
        waitFor(() -> main.get().findViewById(R.id.ly_order).getVisibility() == View.GONE);
    }

    /** Two carpool 快车 orders, settled one after the other, each at the fare shown. */
    @Test
    public void twoOrdersAreSettledOneAfterTheOther() throws Exception {
        // pdFlag true and service type 4, so both orders get type 44.
        order(506, 4, true, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        order(507, 4, true, "城隍庙", 31.867800, 117.288400, "罍街", 31.838990, 117.306810);
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();
        // A second order shows a second info block.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_orderInfo_2).getVisibility());
        assertEquals("城隍庙", text(a, R.id.tv_order_start_2_2));

        click(a, R.id.btn_confirm);// 前往预约地
        click(a, R.id.btn_confirm);// 点击出发
        waitFor(() -> "结算".equals(text(a, R.id.btn_confirm)));
        click(a, R.id.btn_confirm);// 结算: choose the order
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the choice is the second order, 507.
        shadowOf(choice.getListView()).performItemClick(1);
        settle();
        ConfirmAmountActivity second = waitForResultScreen(a, ConfirmAmountActivity.class);
        assertEquals("23.0 元", text(second, R.id.tv_confirm_total));// 快车 on the planned 9.5 km
        click(second, R.id.btn_settle);
        waitFor(second::isFinishing);
        deliverResult(a, second);
        assertEquals(5, serverOrder(507).getIntValue("status"));
        assertEquals(23.0, serverOrder(507).getDoubleValue("amount"), 0.001);
        // With one order settled the second block hides, but the screen stays for the remaining
        // order.
        assertEquals(View.GONE, a.findViewById(R.id.ly_orderInfo_2).getVisibility());
        assertFalse(a.isFinishing());

        click(a, R.id.btn_confirm);// 结算 the remaining order
        // With one order left there is no list, only a confirm dialog.
        confirmDialog();
        ConfirmAmountActivity first = waitForResultScreen(a, ConfirmAmountActivity.class);
        assertEquals("23.0 元", text(first, R.id.tv_confirm_total));
        click(first, R.id.btn_settle);
        waitFor(first::isFinishing);
        deliverResult(a, first);
        assertEquals(5, serverOrder(506).getIntValue("status"));
        assertEquals(23.0, serverOrder(506).getDoubleValue("amount"), 0.001);
        // The last settlement closes the screen.
        assertTrue(a.isFinishing());
    }

    /** Two 快车 orders in progress: the first keeps its waiting minutes and mileage, the second is charged its own. */
    @Test
    public void twoOrdersInProgressKeepTheFirstOnesCountersAndChargeTheSecondItsOwn() throws Exception {
        // Order 512 is already under way (status 3) with 22 waiting minutes and 3.0 km recorded;
        // order 513 is still waiting.
        order(512, 4, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        serverOrder(512).put("status", 3);
        serverOrder(512).put("waitTime", 22);
        serverOrder(512).put("realDistance", 3.0);
        order(513, 4, false, "城隍庙", 31.867800, 117.288400, "罍街", 31.838990, 117.306810);
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();

        click(a, R.id.btn_confirm);
        click(a, R.id.btn_go);// 点击出发: the fare panel and the mileage uploads go on from the order's own counters
        waitFor(() -> text(a, R.id.tv_wait_time).contains("22") && text(a, R.id.tv_wait_distance).contains("3.0"));
        // One mileage tick at the unchanged location leaves the first order's server counters at
        // their seeded values instead of resetting them.
        tick(a, 111, 6);
        assertEquals(22, serverOrder(512).getIntValue("waitTime"));
        assertEquals(3.0, serverOrder(512).getDoubleValue("realDistance"), 0.001);

        click(a, R.id.btn_cash);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 picks the second order, 513, which is charged without the first order's waiting
        // time.
        shadowOf(choice.getListView()).performItemClick(1);
        settle();
        ConfirmAmountActivity second = waitForResultScreen(a, ConfirmAmountActivity.class);
        assertEquals("23.0 元", text(second, R.id.tv_confirm_total));// 快车 on the planned 9.5 km, no waiting
    }

    @Test
    public void aPushedOrderWhileDrivingBecomesTheSecondOrder() throws Exception {
        order(508, 4, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        fix(31.866140, 117.272860);
        MyOrderActivity a = open();
        // The pushed order has no driver yet and a 30-second timeout, and it is registered with
        // the server so taking it can succeed.
        JSONObject pushed = orderJson(509, 4, false, "城隍庙", 31.867800, 117.288400, "罍街", 31.838990, 117.306810);
        pushed.put("timeOut", 30);
        pushed.remove("driverId");
        MainscreenRoutes.pushOrder(server.standIn(), "1", pushed);
        // as MyWebSocketService hands a push of title 1 on
        app.sendBroadcast(new Intent("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION")
                .putExtra("order_title", "1").putExtra("order_message", pushed.toJSONString()));
        // The take-order dialog opens on the broadcast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View slider = ShadowDialog.getLatestDialog().findViewById(R.id.wiper_take);
        long t = SystemClock.uptimeMillis();
        // A press at x 0 and a release at x 10,000 make one long swipe across the take slider.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10_000, 5, 0));

        waitFor(() -> a.findViewById(R.id.ly_orderInfo_2).getVisibility() == View.VISIBLE);
        assertEquals("城隍庙", text(a, R.id.tv_order_start_2_2));
        // Taking the order assigns it to driver "1" on the server.
        assertEquals("1", serverOrder(509).getString("driverId"));
    }

    @Test
    public void theScreenStaysUntilTheDriverConfirmsLeavingOrItsOwnOrderIsCancelled() throws Exception {
        order(510, 2, false, "三孝口", 31.866140, 117.272860, "合肥南站", 31.798620, 117.289540);
        // No location is set, so the first one comes from the direct onLocationChanged call below.
        MyOrderActivity a = open();
        // a first fix without an address
        AMapLocation bare = new AMapLocation("gps");
        bare.setLatitude(31.86);
        bare.setLongitude(117.27);
        a.onLocationChanged(bare);
        // A location without an address is still stored as myLocation.
        assertEquals(31.86, a.myLocation.getLatitude(), 1e-9);

        // Back is sent as a down and up pair; the screen answers with a leave dialog instead of
        // finishing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());

        // another order's cancellation leaves the screen open, its own closes it
        app.sendBroadcast(new Intent("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION").putExtra("order_title", "4")
                .putExtra("order_message", orderJson(999, 2, false, "a", 31, 117, "b", 31, 117).toJSONString()));
        settle();
        assertFalse(a.isFinishing());

        // Confirming the leave dialog finishes the screen and posts "NO".
        confirmDialog();
        assertTrue(a.isFinishing());
        assertEquals("NO", finished.get(0).getFinishMsg());
    }

    // ---- helpers ----

    /** The main screen's order panel, tapped once it shows the driver's order. */
    private MyOrderActivity openFromMainPanel(NewMainActivity main) throws Exception {
        // Three seconds of looper time let the main screen load the driver's order before the
        // panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> main.findViewById(R.id.ly_order).getVisibility() == View.VISIBLE);
        click(main, R.id.ly_order);
        // The order screen is built from the intent the main screen started, with the same extras.
        return screen(MyOrderActivity.class, MainScreen.started(main, MyOrderActivity.class));
    }

    /** The driver's current orders (statuses 2, 3, 4, 7), handed over as the main screen's order panel does. */
    private MyOrderActivity open() throws Exception {
        // Takes every order of driver "1" that is not finished (status 5); each goes through a
        // JSON string into an OrderBean, as the panel would hand it over.
        List<OrderBean> orders = new ArrayList<>();
        for (JSONObject o : server.standIn().state().orders) {
            if ("1".equals(o.getString("driverId")) && o.getIntValue("status") != 5) {
                orders.add(JSON.parseObject(o.toJSONString(), OrderBean.class));
            }
        }
        return screen(MyOrderActivity.class, MyOrderActivity.newIntent(app, orders));
    }

    private JSONObject orderJson(long id, int serviceType, boolean pd, String from, double lat, double lon, String to,
                                 double endLat, double endLon) {
        // JSONObject(true) keeps key insertion order.
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("no", "DD" + id);
        o.put("driverId", "1");
        o.put("status", 2);
        o.put("serviceType", serviceType);
        o.put("pdFlag", pd);
        // Service type 2 maps to type 40, any other to 44.
        o.put("type", serviceType == 2 ? 40 : 44);
        o.put("phone", "13912345678");
        o.put("nick_name", "王先生");
        o.put("setOutFlag", false);
        // setouttime is the current time in milliseconds, sent as a string.
        o.put("setouttime", String.valueOf(System.currentTimeMillis()));
        o.put("reservationAddress", from);
        o.put("destination", to);
        // The planned 9.5 km is what the 23.0 fares in the settlement tests are based on.
        o.put("distance", 9.5);
        o.put("remark", "");
        // Start and end coordinates sit in a nested trip object.
        JSONObject trip = new JSONObject(true);
        trip.put("startLatitude", lat);
        trip.put("startLongitude", lon);
        trip.put("endLatitude", endLat);
        trip.put("endLongitude", endLon);
        o.put("trip", trip);
        return o;
    }

    private void order(long id, int serviceType, boolean pd, String from, double lat, double lon, String to,
                       double endLat, double endLon) {
        server.standIn().state().orders.add(orderJson(id, serviceType, pd, from, lat, lon, to, endLat, endLon));
    }

    /**
     * Returns the live object in the server state, so tests can both read and change it; a missing
     * id fails the test.
     */
    private JSONObject serverOrder(long id) {
        for (JSONObject o : server.standIn().state().orders) {
            if (o.getLongValue("id") == id) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** A GPS fix, as the device reports it. */
    private void fix(double lat, double lon) {
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // GPS must be enabled or the simulated location is not delivered.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // A 5 m accuracy and a current time make the sample look fresh and precise.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // Settling lets the screen's location code run before the caller goes on.
        settle();
    }

    private <T extends Activity> T waitForResultScreen(Activity from, Class<T> screen) throws Exception {
        // Peeks without consuming until the next result request names the wanted screen, then
        // takes it.
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(from).peekNextStartedActivityForResult().intent;
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        // The request is kept for deliverResult, which must follow the matching
        // waitForResultScreen.
        resultRequest = shadowOf(from).getNextStartedActivityForResult().intent;
        return screen(screen, resultRequest);
    }

    /**
     * The request intent of the latest screen opened by waitForResultScreen; deliverResult hands
     * the result back against it.
     */
    Intent resultRequest;

    private void deliverResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(resultRequest, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /**
     * Drains started activities, dropping those with another action, until one with the wanted
     * action appears; the array carries it out of the lambda.
     */
    private Intent waitForStarted(Activity a, String action) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            while (next != null && !action.equals(next.getAction())) {
                next = shadowOf(a).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** The screen's timer message what, once queued, comes due after seconds. */
    private void tick(MyOrderActivity a, int what, int seconds) throws InterruptedException {
        // Waits until the message is queued, so idling advances a timer that actually runs.
        waitFor(() -> a.handler.hasMessages(what));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** A tap, a second after the last one (the screen ignores taps closer than that). */
    private void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Presses the positive button of the latest dialog, then lets its effects run.
     */
    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the screen's worker threads hand their messages to the main looper, and runs them. */
    private void settle() {
        // Five rounds of idling with 10 ms sleeps, about 50 ms in all, give worker threads time to
        // post their messages.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Uses the rule's polling wait, which idles the looper until the condition holds.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        server.idleUntil(done);
    }
}
