/*
 * Drives the trip screens with Robolectric against the server from StandInRule: each test starts
 * logged in with a sticky AMapLocation on the default EventBus, and the sticky events are cleared
 * afterwards. Tests build activities directly, reach each ViewPager page's fragment and its
 * RecyclerView, and poll with waitFor, which idles the main looper in 20 ms steps until a
 * condition holds. Checks read visible text through text(), the requests the server recorded
 * through last(), and the server's stored trips through trip(). publishAtServer seeds a trip with
 * a direct HTTP POST so the my-trips tests skip the publish screen, and pick drives the address
 * chooser and hands its result back to the publish screen.
 */
package com.quaralix.czddsj.traver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.traver.activity.ExecutionTraverActivity;
import com.quaralix.czddsj.order.ChooseAddrActivity;
import com.quaralix.czddsj.traver.activity.PublishTraverActivity;
import com.quaralix.czddsj.traver.activity.TraverActivity;
import com.quaralix.czddsj.traver.activity.TraverCustomerActivity;
import com.quaralix.czddsj.traver.adapter.TraverListAdapter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Req;
import standin.State;

/** 顺风车 and 专线 screens as the main screen's "more" menu opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TraverTest {
    /**
     * The rule's server answers and records every request in these tests; last() searches its
     * record.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @Before
    public void setUp() throws Exception {
        server.login();
        // as NewMainActivity does before opening the trip screens
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.86);
        here.setLongitude(117.28);
        here.setAdCode("340104");
        // Posted sticky so screens created later still receive it when they register; the adCode
        // 340104 is what the list requests send as sCityCode 340100.
        EventBus.getDefault().postSticky(here);
    }

    @After
    public void tearDown() {
        // Sticky events stay on the default bus across tests; clearing them keeps one test's
        // location or BaseEvent from reaching the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void browseTripsOfEachTabPageByPage() throws Exception {
        // Page 0 loads first; the list must reach 5 items, its page size, and have row 0 bound
        // before the request and the text are checked.
        TraverActivity a = start(TraverActivity.class);
        RecyclerView inCity = list(fragment(a, 0));
        waitFor(() -> count(inCity) == 5 && row(inCity, 0) != null);
        Req first = last("/api/order/getCustomerTraver");
        assertEquals("1", first.param("pageIndex"));
        assertEquals("5", first.param("pageSize"));
        assertEquals("1", first.param("recordType"));
        assertEquals("340100", first.param("sCityCode"));   // the fix's district lifted to its city
        assertTrue(text(inCity).contains("拼车价"));
        assertFalse(text(inCity).contains("寄货价"));
        // Scrolling to the last of the 5 rows makes the list ask for page 2, which adds one item
        // for 6 in all.
        inCity.smoothScrollToPosition(4);                     // to the bottom: the next page
        waitFor(() -> count(inCity) == 6);
        assertEquals("2", last("/api/order/getCustomerTraver").param("pageIndex"));

        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Page 2 sends its own request with recordType 3 and shows 寄货价 instead of 拼车价; the publish
        // button is hidden while it is shown.
        pager.setCurrentItem(2);
        RecyclerView parcels = list(fragment(a, 2));
        waitFor(() -> count(parcels) == 2 && row(parcels, 1) != null);
        assertEquals("3", last("/api/order/getCustomerTraver").param("recordType"));
        assertTrue(text(parcels).contains("寄货价"));
        assertFalse(text(parcels).contains("拼车价"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_publish).getVisibility());

        // Page 3 lists special lines from /api/special/getSpecialCar, still keyed by the city
        // code.
        pager.setCurrentItem(3);
        RecyclerView lines = list(fragment(a, 3));
        waitFor(() -> count(lines) == 5 && row(lines, 0) != null);
        assertTrue(text(lines).contains("芜湖站1号线"));
        assertEquals("340100", last("/api/special/getSpecialCar").param("sCityCode"));
    }

    @Test
    public void aTripRowReboundToADriverWithoutAPhotoShowsThePlaceholder() throws Exception {
        TraverActivity a = start(TraverActivity.class);
        RecyclerView inCity = list(fragment(a, 0));
        waitFor(() -> count(inCity) == 5 && row(inCity, 0) != null);
        ((TraverListAdapter) inCity.getAdapter()).getData().get(0).setHeadPortrait("http://api.example/logo/1.png");
        // Row 0 now has a photo URL; binding it again starts an image load that replaces the
        // placeholder drawable captured first.
        RecyclerView.ViewHolder holder = inCity.findViewHolderForAdapterPosition(0);
        ImageView head = (ImageView) holder.itemView.findViewById(R.id.circle_head);
        Drawable placeholder = head.getDrawable();
        inCity.getAdapter().onBindViewHolder(holder, 0);
        waitFor(() -> head.getDrawable() != placeholder);   // the driver's photo
        inCity.getAdapter().onBindViewHolder(holder, 1);    // the row recycled for a driver without one
        // Rebinding the same holder to row 1 must reset the image to the list_user resource
        // instead of keeping row 0's photo.
        assertEquals(R.mipmap.list_user, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void publishATripRefusedWhileAFieldIsMissingThenMyTripsOpenWithIt() throws Exception {
        TraverActivity home = start(TraverActivity.class);
        // Publish starts PublishTraverActivity; the started intent is taken from the home screen
        // and used to build it.
        home.findViewById(R.id.btn_publish).performClick();
        PublishTraverActivity a = Robolectric.buildActivity(PublishTraverActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Only the end time is set and confirmed here, so the first publish is refused with the
        // start-time message.
        a.findViewById(R.id.tv_endTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> text(a.getWindow().getDecorView()).contains("请确认出发时间"));
        // With both times set, the next refusal is for the empty addresses, and no
        // /api/order/traver request has been sent yet.
        a.findViewById(R.id.tv_startTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> text(a.getWindow().getDecorView()).contains("地址不能为空"));
        assertEquals(null, last("/api/order/traver"));

        // Choosing both addresses leads to a route and then a /api/order/shunAmount request
        // carrying the city code and the route distance, after which fares appear.
        pick(a, R.id.tv_start_address, "合肥站");
        pick(a, R.id.tv_end_address, "合肥南站");
        waitFor(() -> text(a.findViewById(R.id.ly_amount_publish)).contains("拼车价"));   // route, then fares
        Req fares = last("/api/order/shunAmount");
        assertEquals("340100", fares.param("cityCode"));
        assertTrue(Double.parseDouble(fares.param("distance")) > 5);
        ((View) a.findViewById(R.id.ly_addpeople)).performClick();
        // A single tap on ly_addpeople must leave the count at 2, which the publish request then
        // carries as totalPeople.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_peopleNum)).getText().toString());

        // The accepted publish finishes this screen and the home screen and sends the chosen
        // addresses, the count and recordType 1.
        a.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> a.isFinishing());
        Req published = last("/api/order/traver");
        assertEquals("合肥站", published.param("reservationAddress"));
        assertEquals("合肥南站", published.param("destination"));
        assertEquals("2", published.param("totalPeople"));
        assertEquals("1", published.param("recordType"));
        assertTrue(home.isFinishing());

        // The screen started after publishing is the my-trips list, whose first page must show the
        // new trip with each address prefixed by its city.
        ExecutionTraverActivity mine = Robolectric.buildActivity(ExecutionTraverActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView trips = list(fragment(mine, 0));
        waitFor(() -> count(trips) == 1 && row(trips, 0) != null);
        assertTrue(text(row(trips, 0)).contains("合肥市·合肥站"));
        assertTrue(text(row(trips, 0)).contains("合肥市·合肥南站"));
    }

    @Test
    public void publishAfterAnOrderScreenInACityWithoutParcelFares() throws Exception {
        // an order screen leaves its order list in the sticky BaseEvent slot the trip type uses
        EventBus.getDefault().postSticky(new BaseEvent<>(100, new ArrayList<OrderBean>()));
        // A second sticky location replaces the one from setUp, since the bus keeps only the
        // latest sticky event of each class.
        AMapLocation wuhu = new AMapLocation("gps");
        wuhu.setLatitude(31.34);
        wuhu.setLongitude(118.37);
        wuhu.setAdCode("340202");
        EventBus.getDefault().postSticky(wuhu);
        PublishTraverActivity a = start(PublishTraverActivity.class);   // as the main screen's menu opens it
        // Despite the leftover BaseEvent with code 100, the first tab must be selected and the
        // start city taken from the new location.
        assertTrue(((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(0).isSelected());
        assertEquals("芜湖市", ((TextView) a.findViewById(R.id.tv_start_city)).getText().toString());

        pick(a, R.id.tv_start_address, "芜湖站");
        pick(a, R.id.tv_end_address, "镜湖");
        // Waiting for 包车价 shows that the fares for this city have arrived.
        waitFor(() -> text(a.findViewById(R.id.ly_amount_publish)).contains("包车价"));
        assertEquals("340200", last("/api/order/shunAmount").param("cityCode"));
        assertTrue(text(a.findViewById(R.id.ly_amount_publish)).contains("9.00"));   // 市内拼车: the minimum 10 × 0.9
    }

    @Test
    public void publishPicksAddressesBeforeAnyLocationFix() throws Exception {
        // With no sticky location, the chooser must still work and fill both address fields.
        EventBus.getDefault().removeStickyEvent(AMapLocation.class);
        PublishTraverActivity a = start(PublishTraverActivity.class);
        pick(a, R.id.tv_start_address, "合肥站");
        pick(a, R.id.tv_end_address, "合肥南站");
        assertEquals("合肥站", ((TextView) a.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals("合肥南站", ((TextView) a.findViewById(R.id.tv_end_address)).getText().toString());
    }

    @Test
    public void myTripStartsArrivesAndCannotBeCancelledAfterwards() throws Exception {
        // Seeds one trip with recordType 1 and three seats but no passengers, so its row shows
        // 暂无乘客 and can still be cancelled.
        publishAtServer("1");
        ExecutionTraverActivity a = start(ExecutionTraverActivity.class);
        RecyclerView trips = list(fragment(a, 0));
        waitFor(() -> count(trips) == 1 && row(trips, 0) != null);
        assertTrue(text(row(trips, 0)).contains("暂无乘客"));
        assertTrue(enabled(trips, 0, R.id.btn_cancel));

        click(trips, 0, R.id.ly_end);   // not started yet
        waitFor(() -> text(a.getWindow().getDecorView()).contains("行程尚未开始"));
        // Starting sends /api/order/orderStart with orderStatus 3 and refreshes the list; a
        // refresh empties the list first, so the wait is for row 0 to come back with cancel
        // disabled.
        click(trips, 0, R.id.ly_start);
        waitFor(() -> text(a.getWindow().getDecorView()).contains("行程已开始"));
        assertEquals("3", last("/api/order/orderStart").param("orderStatus"));
        waitFor(() -> row(trips, 0) != null && !enabled(trips, 0, R.id.btn_cancel));
        // Once started, tapping the end area records arrival, and the server's stored trip then
        // has status 4.
        click(trips, 0, R.id.ly_end);
        waitFor(() -> text(a.getWindow().getDecorView()).contains("已到达目的地"));
        assertEquals(4, trip(0).getIntValue("status"));
    }

    @Test
    public void cancelATrip() throws Exception {
        publishAtServer("2");
        ExecutionTraverActivity a = start(ExecutionTraverActivity.class);
        RecyclerView trips = list(fragment(a, 0));
        waitFor(() -> count(trips) == 1);
        // Cancel asks for confirmation; the positive button sends it, the stored trip gets status
        // 5 and the refreshed row disables cancel.
        click(trips, 0, R.id.btn_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(a.getWindow().getDecorView()).contains("行程已取消"));
        waitFor(() -> row(trips, 0) != null && !enabled(trips, 0, R.id.btn_cancel));
        assertEquals(5, trip(0).getIntValue("status"));
    }

    @Test
    public void openATripsCustomersChooseOneAndSeeWhereOneIs() throws Exception {
        publishAtServer("1");
        ExecutionTraverActivity a = start(ExecutionTraverActivity.class);
        RecyclerView trips = list(fragment(a, 0));
        waitFor(() -> count(trips) == 1);
        // Tapping the row body opens the customers screen for that trip, built here from the
        // started intent.
        click(trips, 0, R.id.ly_content);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(TraverCustomerActivity.class.getName(), opened.getComponent().getClassName());
        TraverCustomerActivity c = Robolectric.buildActivity(TraverCustomerActivity.class, opened).setup().get();
        assertTrue(text(c.findViewById(R.id.tv_start_address)).contains("合肥市·合肥站"));
        // The condition needs exactly one fragment whose list holds six customers before one is
        // chosen.
        waitFor(() -> c.getSupportFragmentManager().getFragments().size() == 1
                && list(c.getSupportFragmentManager().getFragments().get(0)) != null
                && count(list(c.getSupportFragmentManager().getFragments().get(0))) == 6);
        RecyclerView customers = list(c.getSupportFragmentManager().getFragments().get(0));
        // Choosing the customer at position 1 confirms 李女士, disables that row's choose button and
        // sets the stored trip's pd to 1.
        click(customers, 1, R.id.btn_choose);
        waitFor(() -> text(c.getWindow().getDecorView()).contains("已选择乘客李女士"));
        waitFor(() -> row(customers, 1) != null && !enabled(customers, 1, R.id.btn_choose));
        assertEquals(1, trip(0).getIntValue("pd"));   // 李女士 rides 拼车
        // The location button reports the customer's pick-up point and an approximate distance.
        click(customers, 1, R.id.btn_location);
        waitFor(() -> text(c.getWindow().getDecorView()).contains("乘客位置：合肥站2号口，距离约"));
    }

    @Test
    public void aRecreatedCustomersScreenShowsOneList() throws Exception {
        publishAtServer("1");
        ExecutionTraverActivity a = start(ExecutionTraverActivity.class);
        RecyclerView trips = list(fragment(a, 0));
        waitFor(() -> count(trips) == 1);
        click(trips, 0, R.id.ly_content);
        // After recreate() and idling, the fragment manager must hold exactly one fragment, not
        // one for each creation.
        TraverCustomerActivity c = Robolectric.buildActivity(TraverCustomerActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, c.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void mySpecialLinesTakeCustomersStartAndArrive() throws Exception {
        ExecutionTraverActivity a = start(ExecutionTraverActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 lists the driver's special lines; the server supplies two of them without any
        // seeding.
        RecyclerView lines = list(fragment(a, 1));
        waitFor(() -> count(lines) == 2);
        // The first line takes 3 waiting customers, the second finds none left, and the first row
        // then shows 拼车 and can be started and ended.
        click(lines, 0, R.id.ly_content);
        waitFor(() -> text(a.getWindow().getDecorView()).contains("已拼客3人"));
        click(lines, 1, R.id.ly_content);   // nobody left to take
        waitFor(() -> text(a.getWindow().getDecorView()).contains("暂无可拼乘客"));
        waitFor(() -> row(lines, 0) != null && text(row(lines, 0)).contains("拼车"));
        click(lines, 0, R.id.ly_start);
        waitFor(() -> text(a.getWindow().getDecorView()).contains("专线已出发"));
        click(lines, 0, R.id.ly_end);
        waitFor(() -> text(a.getWindow().getDecorView()).contains("已到达目的地"));
    }

    // ---------------------------------------------------------------------------------------------

    /** The address picker as the publish screen opens it: a search, then the place tapped. */
    private void pick(PublishTraverActivity a, int field, String place) throws Exception {
        // The field starts the chooser for a result; Robolectric does not launch it, so the
        // request intent is read back and the chooser built from it.
        a.findViewById(field).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        ChooseAddrActivity chooser = Robolectric.buildActivity(ChooseAddrActivity.class, asked.intent).setup().get();
        ((EditText) chooser.findViewById(R.id.edt_choose)).setText(place);
        // Typing the place starts a search; the wait polls the list until an entry with exactly
        // that name appears.
        ListView places = (ListView) chooser.findViewById(R.id.lv_address);
        waitFor(() -> position(places, place) >= 0);
        int at = position(places, place);
        // performItemClick needs a row view, so one is inflated from the adapter for position at.
        places.performItemClick(places.getAdapter().getView(at, null, places), at, at);
        assertTrue(chooser.isFinishing());
        // The chooser's result code and intent are fed back to the publish screen the way
        // onActivityResult would receive them.
        shadowOf(a).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /**
     * Scans rows for an exact addressName match; returns -1 while the adapter is unset or nothing
     * matches, as before search results arrive.
     */
    private static int position(ListView places, String place) {
        for (int i = 0; places.getAdapter() != null && i < places.getAdapter().getCount(); i++)
            if (((TextView) places.getAdapter().getView(i, null, places).findViewById(R.id.addressName))
                    .getText().toString().equals(place)) return i;
        return -1;
    }

    /** A trip of the driver's, published straight at the server (the publish screen has its own test). */
    private void publishAtServer(String recordType) throws Exception {
        // The seeded account's token and secret go in as headers; trip() reads the stored trips of
        // the same account.
        State.Account me = server.seeded();
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.rides.example/api/order/traver").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", me.token);
        c.setRequestProperty("secret", me.secret);
        String body = "recordType=" + recordType + "&startTime=2030-01-01 08:00&endTime=2030-01-01 09:00&totalPeople=3"
                + "&startCity=合肥市&sCityCode=340100&reservationAddress=合肥站&startLatitude=31.88&startLongitude=117.31"
                + "&endCity=合肥市&eCityCode=340100&destination=合肥南站&endLatitude=31.80&endLongitude=117.29&distance=12.3";
        try (OutputStream os = c.getOutputStream()) {
            // Only spaces are percent-encoded to %20 (each time has one); the Chinese names are
            // sent as raw UTF-8 bytes.
            os.write(body.replace(" ", "%20").getBytes(StandardCharsets.UTF_8));
        }
        // The response must contain the quoted "OK", which is taken as the server accepting the
        // trip.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"OK\""));
    }

    private JSONObject trip(int i) {
        // Index i follows the order of the server's stored traverTrips array.
        return server.seeded().data.getJSONArray("traverTrips").getJSONObject(i);
    }

    private void click(RecyclerView rv, int i, int id) throws InterruptedException {
        // Waits for the row to be bound, since a refresh can briefly remove it, then clicks the
        // child with the given id.
        waitFor(() -> row(rv, i) != null);
        row(rv, i).findViewById(id).performClick();
    }

    private boolean enabled(RecyclerView rv, int i, int id) {
        // Returns false instead of throwing while the row is unbound, so waitFor conditions can
        // poll it.
        return row(rv, i) != null && row(rv, i).findViewById(id).isEnabled();
    }

    /** Row i once the list shows it (a refresh empties the list first), else null. */
    private View row(RecyclerView rv, int i) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private <T extends FragmentActivity> T start(Class<T> c) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static Fragment fragment(FragmentActivity a, int page) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment that the pager adapter holds for that page.
        return (Fragment) pager.getAdapter().instantiateItem(pager, page);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each poll advances the main looper by 20 ms of virtual time so posted and delayed UI
        // work runs between checks, and the rule's idleUntil repeats it until the condition holds.
        server.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    private static RecyclerView list(Fragment f) {
        // Every list fragment uses base_recycler_view; call this once the page's fragment has its
        // view.
        return (RecyclerView) f.getView().findViewById(R.id.base_recycler_view);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private Req last(String path) {
        Req found = null;
        // Later matches overwrite earlier ones, so the latest request to that exact path wins; the
        // result is null when none was made, as the publish test checks.
        for (Req r : server.standIn().requests()) if (r.path().equals(path)) found = r;
        return found;
    }

    /** The texts of the visible TextViews under v. */
    static String text(View v) {
        // Hidden or gone views add nothing for their whole subtree; each TextView, buttons and
        // edit fields included, adds its text and a newline, walking depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
