/*
 * Drives the main screen under Robolectric against a server held by a JUnit rule. Each test seeds
 * the server's account, orders and cars before or during the test. It then asserts on views,
 * dialogs, spoken text, started intents and the requests the server recorded. MainScreen helpers
 * start the screen after login, advance time with later, read the last request to a path and the
 * last spoken phrase, and server.idleUntil waits until a condition holds. Taps go through click so
 * the screen's tap throttling lets them through. Sticky events are cleared after each test.
 */
package com.quaralix.czddsj.main;

import static com.quaralix.czddsj.main.MainScreen.cars;
import static com.quaralix.czddsj.main.MainScreen.car;
import static com.quaralix.czddsj.main.MainScreen.later;
import static com.quaralix.czddsj.main.MainScreen.order;
import static com.quaralix.czddsj.main.MainScreen.request;
import static com.quaralix.czddsj.main.MainScreen.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.dialog.PermissionRationaleDialog;
import com.quaralix.czddsj.main.menu.MenuActivity;
import com.quaralix.czddsj.menuActivity.MenuScreensTest;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.czddsj.menuActivity.reservation.ReservationActivity;
import com.quaralix.czddsj.order.ChooseAddrActivity;
import com.quaralix.czddsj.order.CreateOrderActivity;
import com.quaralix.czddsj.order.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /**
     * A fresh server for every test; seeded() gives the account the app is logged in as,
     * standIn().state().orders the orders it serves, and standIn().requests() what the app sent.
     */
    @Rule
    public StandInRule server = new StandInRule();

    /**
     * Runs after every test so that sticky events left by one test cannot reach the screen started
     * by the next.
     */
    @org.junit.After
    public void clearSticky() {
        MainScreen.clearStickyEvents();
    }

    /**
     * Advances time by one second before each tap, so back-to-back taps on the same button, such
     * as the online toggles, are not dropped.
     */
    private static void click(NewMainActivity a, int id) throws InterruptedException {
        later(1); // ClickHandler drops a second tap within a second
        a.findViewById(id).performClick();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string. A match that is not
     * shown returns false, so true means the text is actually on screen.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Searches the whole window from its decor view, so toolbar and content texts are both
     * covered.
     */
    private static boolean shows(NewMainActivity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** A shown view with this id in any window (popups included). */
    private static View inWindow(int id) {
        // Each attached window has its own root, so popups such as the ad are found here although
        // they are outside the activity's view tree; the first shown match wins.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /**
     * Tells the online button's state from the drawable its background came from: bg_to_offline
     * once online, bg_to_online while offline.
     */
    private static int background(NewMainActivity a) {
        return shadowOf(a.findViewById(R.id.stv_onLine).getBackground()).getCreatedFromResId();
    }

    /** After login: the profile and online state load, the fix shows its place and is uploaded. */
    @Test
    public void startLoadsProfileOnlineStateAndLocation() throws Exception {
        // An online entry of type 1 makes the server report the driver as already online, so the
        // button turns to bg_to_offline with no tap.
        JSONObject online = new JSONObject();
        online.put("type", "1");
        server.seeded().data.put("online", online);
        NewMainActivity a = MainScreen.start(server).get();
        // The online state and the location upload are independent, so both are awaited in one
        // condition.
        server.idleUntil(() -> background(a) == R.drawable.bg_to_offline && request(server, "/api/driver/update/location") != null);
        // The address line shows the place name resolved for the position MainScreen supplies.
        assertEquals("天鹅湖", ((TextView) a.findViewById(R.id.tv_addr)).getText().toString());
        // Both ends of the upload are checked: the latitude as a sent parameter, the longitude as
        // the value the server stored.
        assertEquals(String.valueOf(MainScreen.LAT), request(server, "/api/driver/update/location").param("latitude"));
        assertEquals(String.valueOf(MainScreen.LON), server.seeded().data.getJSONObject("location").getString("longitude"));
        // The false default makes this fail if startup never wrote the traver flag.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getBoolean("traver", false));
    }

    /** A 代驾-only driver goes online at once; going offline again; offline is refused while an order is unfinished. */
    @Test
    public void onlineAsDaijiaThenOfflineAndRefusedWithOrder() throws Exception {
        State.Account d = server.seeded();
        // A types list holding only "2" skips the type choice used in the next test and goes
        // straight online as 代驾.
        JSONArray types = new JSONArray();
        types.add("2");
        d.profile.put("types", types);
        NewMainActivity a = MainScreen.start(server).get();
        click(a, R.id.stv_onLine);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_offline);
        // Going online sends status 1 with the label 代驾, which the server records as online type
        // 1.
        assertEquals("1", request(server, "/api/driver/djOnline").param("status"));
        assertEquals("代驾", request(server, "/api/driver/djOnline").param("type"));
        assertEquals("1", d.data.getJSONObject("online").getString("type"));
        // The announcement comes after the state change, so it is awaited rather than asserted at
        // once.
        server.idleUntil(() -> "开始接单啦，快去赚钱吧".equals(spoken()));

        click(a, R.id.stv_onLine);
        // Offline is marked by the server removing the online entry altogether rather than storing
        // another status.
        server.idleUntil(() -> background(a) == R.drawable.bg_to_online);
        assertNull(d.data.get("online"));
        assertEquals("停止接单啦，享受生活吧", spoken());

        // An order assigned to this driver, built like the one orderPanelShowsTheUnfinishedOrder
        // shows as unfinished.
        JSONObject o = order(11, 3, "合肥站", "合肥南站");
        o.put("driverId", d.id);
        server.standIn().state().orders.add(o);
        click(a, R.id.stv_onLine);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_offline);
        // Advancing three seconds lets the screen's delayed order fetch run before the panel is
        // awaited.
        later(3);
        server.idleUntil(() -> a.findViewById(R.id.ly_order).getVisibility() == View.VISIBLE);
        // The request count taken here proves the refused tap sent nothing to the server.
        int before = server.standIn().requests().size();
        click(a, R.id.stv_onLine);
        server.idleUntil(() -> shows(a, "您正处于接单状态，请处理完订单再下线"));
        assertEquals(before, server.standIn().requests().size());
        // The button keeps its online look because the refusal comes before any request.
        assertEquals(R.drawable.bg_to_offline, background(a));
    }

    /** A driver with several types chooses 其它: one car goes online with it, several cars ask which, none asks to add one. */
    @Test
    public void onlineAsOtherWithOneSeveralOrNoCar() throws Exception {
        State.Account d = server.seeded();
        // One car, id 21; cars replaces the account's whole car list.
        cars(d, car("21", "皖A12345"));
        NewMainActivity a = MainScreen.start(server).get();
        click(a, R.id.stv_onLine);
        // The seeded profile has several types, so the tap opens a type list, and position 1 is
        // 其它.
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        type.getListView().performItemClick(null, 1, 1);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_offline);
        // With exactly one car, no car list appears and its id goes straight into the online
        // request.
        assertEquals("21", request(server, "/api/driver/online").param("carId"));
        assertEquals("21", d.data.getJSONObject("online").getString("carId"));

        click(a, R.id.stv_onLine);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_online);
        cars(d, car("21", "皖A12345"), car("22", "皖A54321"));
        click(a, R.id.stv_onLine);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The car list is the next dialog to show after the type choice, so it is read only once a
        // dialog other than the first type dialog is showing.
        server.idleUntil(() -> ShadowDialog.getLatestDialog() != type && ShadowDialog.getLatestDialog().isShowing());
        ListView carList = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, carList.getAdapter().getCount());
        // A real row view for position 1, the second car with id 22, is clicked, so the server
        // records 22 as the online car.
        carList.performItemClick(carList.getAdapter().getView(1, null, carList), 1, 1);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_offline);
        assertEquals("22", d.data.getJSONObject("online").getString("carId"));

        click(a, R.id.stv_onLine);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_online);
        // With no cars, choosing 其它 opens a dialog holding 暂无车辆, and the driver stays offline.
        cars(d);
        click(a, R.id.stv_onLine);
        // Kept so the wait below can tell this type dialog apart from the one it opens.
        Dialog choose = ShadowDialog.getLatestDialog();
        ((AlertDialog) choose).getListView().performItemClick(null, 1, 1);
        server.idleUntil(() -> ShadowDialog.getLatestDialog() != choose);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂无车辆"));
        assertEquals(R.drawable.bg_to_online, background(a));
    }

    /** The panel shows the unfinished order even when the server lists a finished one first. */
    @Test
    public void orderPanelShowsTheUnfinishedOrder() throws Exception {
        State.Account d = server.seeded();
        // The finished order is added first, so the server lists it ahead of the running one; the
        // panel must still pick the second.
        JSONObject done = order(1, 5, "合肥站", "罍街");
        JSONObject running = order(2, 3, "三孝口", "包公园");
        done.put("driverId", d.id);
        running.put("driverId", d.id);
        server.standIn().state().orders.add(done);
        server.standIn().state().orders.add(running);
        NewMainActivity a = MainScreen.start(server).get();
        later(3);
        server.idleUntil(() -> a.findViewById(R.id.ly_order).getVisibility() == View.VISIBLE);
        // The panel puts 从 before the pickup address and 到 before the destination.
        assertEquals("从 三孝口", ((TextView) a.findViewById(R.id.tv_order_resAddr)).getText().toString());
        assertEquals("到 包公园", ((TextView) a.findViewById(R.id.tv_order_desAddr)).getText().toString());
        assertEquals("您有未处理完订单，请完成订单", spoken());
    }

    /**
     * The reservation check says so when there is none; with one, after the first order fetch, it opens the reservations,
     * where the customer is called and the order started: the order screen dials the customer, and once left the started
     * reservation is the main screen's current order.
     */
    @Test
    public void reservationCheck() throws Exception {
        NewMainActivity a = MainScreen.start(server).get();
        // With no orders seeded, the check shows 暂无预约订单 in the main window instead of opening a
        // screen.
        click(a, R.id.stv_reservation);
        server.idleUntil(() -> shows(a, "暂无预约订单"));

        JSONObject booked = order(5, 2, "合肥站", "罍街");
        // setOutFlag true plus this driver's id is what the reservation check below needs to find
        // an order.
        booked.put("setOutFlag", true);
        booked.put("driverId", server.seeded().id);
        server.standIn().state().orders.add(booked);
        later(3);
        // The reservation tap relies on what the first order fetch returned. The test therefore
        // waits for that request and then for 300 ms of wall-clock time before tapping.
        server.idleUntil(() -> request(server, "/api/driver/getOrder") != null);
        long replied = System.currentTimeMillis() + 300;
        server.idleUntil(() -> System.currentTimeMillis() > replied); // the first order fetch's reply is handled
        click(a, R.id.stv_reservation);
        server.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), open.getComponent().getClassName());

        // CALL_PHONE is granted before the reservations screen is built, so calling the customer
        // starts a tel: intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ReservationActivity reservations = Robolectric.buildActivity(ReservationActivity.class, open).setup().get();
        RecyclerView list = reservations.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = MenuScreensTest.layout(list, 0);
        row.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1); // 联系乘客
        // The same number is dialled again from the order screen below.
        assertEquals("tel:13900000000", shadowOf(reservations).getNextStartedActivity().getDataString());

        row.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0); // 开始订单
        // Starting the order finishes the reservations screen and hands the order on as a
        // Serializable OrderInfo under bundle/orderInfo_0.
        server.idleUntil(reservations::isFinishing);
        Intent order = shadowOf(reservations).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("合肥站", ((OrderInfo) order.getBundleExtra("bundle").getSerializable("orderInfo_0")).getReservationAddress());

        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, order).setup().get();
        // Each tap on the order screen is preceded by later(1), as in click.
        later(1);
        screen.findViewById(R.id.img_phone).performClick(); // 联系乘客
        assertEquals("tel:13900000000", shadowOf(screen).getNextStartedActivity().getDataString());
        later(1);
        screen.findViewById(R.id.arrow_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The handler's queue is polled rather than the server, so the refetch counts as seen as
        // soon as it is queued; later(1) then lets it run and fill the panel.
        server.idleUntil(() -> a.handler.hasMessages(8)); // the main screen fetches its orders again
        later(1);
        server.idleUntil(() -> a.findViewById(R.id.ly_order).getVisibility() == View.VISIBLE);
    }

    /** Online as 代驾, the driver creates an order for a customer; the main screen posts it and opens it. */
    @Test
    public void createsAnOrderForACustomer() throws Exception {
        // Creating an order needs the driver online as 代驾, so the single type "2" is seeded and
        // the toggle tapped first.
        JSONArray types = new JSONArray();
        types.add("2");
        server.seeded().profile.put("types", types);
        NewMainActivity a = MainScreen.start(server).get();
        click(a, R.id.stv_onLine);
        server.idleUntil(() -> background(a) == R.drawable.bg_to_offline);
        click(a, R.id.stv_createOrder);
        // Robolectric does not launch started activities, so the intent MainScreen.started returns
        // is used to build CreateOrderActivity by hand.
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, MainScreen.started(a, CreateOrderActivity.class)).setup().get();
        // The start field is prefilled with the current address.
        assertEquals("天鹅湖", ((TextView) create.findViewById(R.id.tv_create_start)).getText().toString());

        ((EditText) create.findViewById(R.id.edt_customer_phone)).setText("1391234");
        create.findViewById(R.id.btn_create_order).performClick();
        assertFalse(create.isFinishing()); // not a phone number

        create.findViewById(R.id.tv_create_end).performClick();
        // The destination comes from ChooseAddrActivity started for a result; its result code and
        // intent are handed back with receiveResult.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ChooseAddrActivity chooser = Robolectric.buildActivity(ChooseAddrActivity.class, pick).setup().get();
        ((EditText) chooser.findViewById(R.id.edt_choose)).setText("罍街");
        ListView places = chooser.findViewById(R.id.lv_address);
        // Search results arrive asynchronously; exactly one place matches 罍街.
        server.idleUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        shadowOf(places).performItemClick(0);
        shadowOf(create).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("罍街", ((TextView) create.findViewById(R.id.tv_create_end)).getText().toString());

        ((EditText) create.findViewById(R.id.edt_customer_phone)).setText("13912345678");
        create.findViewById(R.id.btn_create_order).performClick();
        // An 11-digit number with both addresses set finishes the create screen.
        assertTrue(create.isFinishing());
        // The main screen posts the order, opens it in MyOrderActivity and shows it in its own
        // panel.
        server.idleUntil(() -> MainScreen.started(a, MyOrderActivity.class) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_order).getVisibility());
        // Index 0 holds the created order because this test seeded none.
        JSONObject created = server.standIn().state().orders.get(0);
        assertEquals("13912345678", created.getString("phone"));
        assertEquals("天鹅湖", created.getString("reservationAddress"));
        assertEquals("罍街", created.getString("destination"));
        assertEquals("代驾", ((TextView) a.findViewById(R.id.tv_order_type)).getText().toString());
    }

    /** 10 s after the first fix the popup ad shows; after 20 s the start-screen pictures are downloaded. */
    @Test
    public void adPopupAndStartImages() throws Exception {
        NewMainActivity a = MainScreen.start(server).get();
        // Ten seconds after the first location, the ad request goes out with type 2 and the
        // position's adcode.
        later(10);
        // The ad is a popup window, so it is found through inWindow.
        server.idleUntil(() -> inWindow(R.id.img_shut) != null);
        assertEquals("2", request(server, "/api/ad").param("type"));
        assertEquals("340104", request(server, "/api/ad").param("adcode"));
        View page = inWindow(R.id.viewpage1);
        assertNotNull(page);
        inWindow(R.id.img_shut).performClick();
        // Closing is handled on the main looper, which is drained before checking that the popup
        // is gone.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(inWindow(R.id.img_shut));

        // Another ten seconds reach the 20 s mark, when the start-screen images are written to
        // ADIMAGEPATH_START as 0.JPEG and 1.JPEG.
        later(10);
        File dir = new File(Str.ADIMAGEPATH_START);
        // Both files must be non-empty, so a missing or still-empty image keeps the wait going.
        server.idleUntil(() -> new File(dir, "0.JPEG").length() > 0 && new File(dir, "1.JPEG").length() > 0, 20_000);
        // lastUpdateStart is stored as "1" in the user preferences once the images are saved.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("lastUpdateStart", null));
    }

    /** The "more" menu opens the history orders; the navigation opens the driver menu. */
    @Test
    public void moreMenuAndNavigation() throws Exception {
        NewMainActivity a = MainScreen.start(server).get();
        click(a, R.id.tv_more);
        // optionMenu is the popup the more button shows; its four rows start with 历史订单.
        PopupWindow more = a.optionMenu;
        assertTrue(more.isShowing());
        ViewGroup items = (ViewGroup) more.getContentView();
        assertEquals(4, items.getChildCount());
        assertEquals("历史订单", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        assertEquals(NewHistoryOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The toolbar's home item opens MenuActivity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back once warns, back again within 3 s leaves to the home screen. */
    @Test
    public void backTwiceLeaves() throws Exception {
        NewMainActivity a = MainScreen.start(server).get();
        // The first press returns false and shows the warning toast. The second comes with no time
        // advanced, well inside 3 s, and returns true.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /** A refused location permission that may not be asked again shows the rationale; a lost network shows the notice. */
    @Test
    public void permissionRationaleAndNetworkNotice() throws Exception {
        NewMainActivity a = MainScreen.start(server).get();
        // A denied fine-location result for request code 100; the rationale is looked up as a
        // fragment tagged with the dialog's simple class name.
        a.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Drains the main looper so work posted by the permission result runs before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(a.getFragmentManager().findFragmentByTag(PermissionRationaleDialog.class.getSimpleName()));

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(ConnectivityManager.class);
        // A null active network makes the connection look lost when the receiver checks it.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.netReceiver.onReceive(a, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // as Android hands it to the registering activity
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网络连接已断开"));
    }
}
