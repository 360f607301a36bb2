/*
 * Robolectric tests that drive the driver app's function screens (order statistics, adding,
 * editing and deleting cars, settings switches, nearby drivers, fee rules) against the StandInRule
 * server, which most tests log into first. Each test seeds the server's state directly: orders, an
 * account's data or its cars. It then builds the screen with Robolectric and uses server.idleUntil
 * to run the main looper until the asynchronous reply shows in a view. When a screen starts
 * another, the test reads the next started Intent and builds the target screen from it. The
 * helpers at the end lay out RecyclerViews and click rows, fill input dialogs and find the last
 * request sent to a path.
 */
package com.quaralix.czddsj.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.function.addcar.AddCarInfoActivity;
import com.quaralix.czddsj.function.addcar.carmanager.CarManagerActivity;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandActivity;
import com.quaralix.czddsj.function.addcar.choosemodel.ChooseModelActivity;
import com.quaralix.czddsj.function.datacount.DataCountActivity;
import com.quaralix.czddsj.function.feerule.NewFeeRuleActivity;
import com.quaralix.czddsj.function.near.NewWCActivity;
import com.quaralix.czddsj.function.setting.NewFunSettingActivity;
import com.quaralix.czddsj.view.WiperSwitch;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Req;
import standin.State;

/** The function screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own rule with fresh recorded
     * requests and state; login() returns the account the screens act for.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @After
    public void tearDown() {
        // EventBus.getDefault() is one process-wide instance, so the sticky location the fee-rule
        // test posts would otherwise still be there for screens built in later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds an order row for the server's order table: an id taken from the nanosecond clock,
     * owned by the given driver, with its service type, status and set-out time in milliseconds
     * stored as a string.
     */
    private static JSONObject order(State.Account a, int serviceType, int status, long setOut) {
        JSONObject o = new JSONObject();
        o.put("id", String.valueOf(System.nanoTime()));
        o.put("driverId", a.id);
        o.put("serviceType", serviceType);
        o.put("status", status);
        o.put("setouttime", String.valueOf(setOut));
        return o;
    }

    /**
     * Seeds two orders set out now and one 90 days earlier (90*24*3600*1000 = 7,776,000,000 ms
     * back), so the all-time count is 3 and the today count is 2; the expected 66.67 fits two
     * status-5 orders out of three, and 50.0 fits one status-5 order among the two of service type
     * 2.
     */
    @Test
    public void acceptanceRateForAllTimeAndForToday() throws Exception {
        State.Account a = server.login();
        long now = System.currentTimeMillis();
        server.standIn().state().orders.add(order(a, 2, 5, now));
        server.standIn().state().orders.add(order(a, 2, 6, now));
        server.standIn().state().orders.add(order(a, 4, 5, now - 90L * 24 * 3600 * 1000));
        DataCountActivity screen = Robolectric.buildActivity(DataCountActivity.class).setup().get();
        final TextView count = (TextView) screen.findViewById(R.id.tv_ordercount);
        // The count view stays empty until the server's reply is shown, so non-empty text marks
        // the load as done.
        server.idleUntil(() -> count.getText().length() > 0);
        assertEquals("3", count.getText().toString());
        assertEquals("66.67", ((TextView) screen.findViewById(R.id.tv_orderrate)).getText().toString());
        assertEquals("50.0", ((TextView) screen.findViewById(R.id.tv_daijiarate)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.item_today);
        server.idleUntil(() -> "2".equals(count.getText().toString()));
        // The latest request to the statistics path is the one sent for today, and its
        // btime..etime window must contain the moment the orders were seeded.
        Req last = lastRequest("/api/member/favorableRateAndOrdersRate");
        assertTrue(Long.parseLong(last.param("btime")) <= now && Long.parseLong(last.param("etime")) >= now);
    }

    /**
     * The brand screen and then the model screen are built from the Intents the add screen starts,
     * and their picks show on the add screen without the test passing any result back; after the
     * save, a new car manager screen must list the saved car.
     */
    @Test
    public void addACarWithBrandModelAndDetailsThenItIsListed() throws Exception {
        server.login();
        AddCarInfoActivity add = Robolectric.buildActivity(AddCarInfoActivity.class).setup().get();
        // Waits until tv_type is filled from the server before any tap, so the form has loaded.
        server.idleUntil(() -> ((TextView) add.findViewById(R.id.tv_type)).getText().length() > 0);

        add.findViewById(R.id.tv_brand).performClick();
        Intent toBrand = shadowOf(add).getNextStartedActivity();
        assertEquals(ChooseBrandActivity.class.getName(), toBrand.getComponent().getClassName());
        ChooseBrandActivity brands = Robolectric.buildActivity(ChooseBrandActivity.class, toBrand).setup().get();
        RecyclerView brandList = firstRecycler(brands);
        // The brand list fills asynchronously; the test waits until all four of the server's
        // brands are rows before clicking the first.
        server.idleUntil(() -> brandList.getAdapter() != null && brandList.getAdapter().getItemCount() == 4);
        clickRow(brandList, 0);
        assertEquals("大众", ((TextView) add.findViewById(R.id.tv_brand)).getText().toString());

        // Three models are expected for the chosen brand, and row 1 is picked.
        pickModel(add, 3, 1);
        assertEquals("朗逸", ((TextView) add.findViewById(R.id.tv_model)).getText().toString());

        fillDialog(add, R.id.tv_color, R.id.edt_color, "白色");
        fillDialog(add, R.id.tv_plate_no, R.id.edt_plateNumber, "皖A12345");
        add.findViewById(R.id.btn_save).performClick();
        // The add screen finishes once the server has answered the save, so isFinishing marks the
        // end of the save.
        server.idleUntil(add::isFinishing);
        Req save = lastRequest("/api/driver/car/saveOrUpdate");
        // Model ids have a brand-model form, as the edit test's 2-1 and 2-2 show; the save sends
        // the picked model's id.
        assertEquals("1-2", save.param("model"));

        CarManagerActivity manager = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        RecyclerView cars = firstRecycler(manager);
        server.idleUntil(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        cars.measure(0, 0);
        cars.layout(0, 0, 1000, 2000);
        assertEquals("皖A12345", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_plate_no)).getText().toString());
    }

    /**
     * Calls the screen's OnChanged listener directly instead of tapping. Turning traver off must
     * store false under traver in the user preferences and send allow=0 to the server; the voice
     * switch is checked only in the preferences.
     */
    @Test
    public void settingsSwitchesAreSavedAndSent() throws Exception {
        State.Account a = server.login();
        NewFunSettingActivity settings = Robolectric.buildActivity(NewFunSettingActivity.class).setup().get();
        WiperSwitch traver = (WiperSwitch) settings.findViewById(R.id.wiper_traver);
        settings.OnChanged(traver, false);
        // The account's data changes when the request reaches the server, so the test waits on
        // that rather than on a view.
        server.idleUntil(() -> "0".equals(a.data.getString("allow")));
        // getBoolean defaults to true here, so a missing key fails the check and false proves the
        // screen wrote it.
        assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getBoolean("traver", true));
        WiperSwitch voice = (WiperSwitch) settings.findViewById(R.id.wiper_voice);
        settings.OnChanged(voice, false);
        assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getBoolean("voice", true));
    }

    /**
     * NATIVE graphics mode lets a view draw real pixels into a Bitmap, and visible() attaches and
     * lays out the window so the switches have a size. The looper is idled so pending layout work
     * has run. The vibrate preference is stored as false before the screen starts, while voice has
     * no stored value.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsSwitchesShowTheirSavedState() throws Exception {
        server.login();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("vibrate", false).commit();
        NewFunSettingActivity settings = Robolectric.buildActivity(NewFunSettingActivity.class).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0xFF43A047, corner(settings.findViewById(R.id.wiper_voice)));  // img_order_on
        assertEquals(0xFFBDBDBD, corner(settings.findViewById(R.id.wiper_vibrate)));  // img_order_off
    }

    /** The colour the view draws at its top left corner, beside the round slipper. */
    private static int corner(View view) {
        // createBitmap fails on a zero width or height, so this works only on a view that has been
        // laid out.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    /**
     * Grants the location permissions and feeds a GPS fix to the location manager shadow before
     * the screen starts, so the search has a position; the searchKey extra selects drivers and
     * also sets the title.
     */
    @Test
    public void nearbyDriversAreMarkedFreeAndBusy() throws Exception {
        server.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.8206);
        fix.setLongitude(117.2272);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewWCActivity.class).putExtra("searchKey", "司机");
        NewWCActivity near = Robolectric.buildActivity(NewWCActivity.class, open).setup().get();
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) near.findViewById(R.id.map)).getMap();
        // Three drivers are expected around the fix, and the wait ends when all three markers are
        // on the map.
        server.idleUntil(() -> map.getMapScreenMarkers().size() == 3);
        // A TreeSet sorts the title+snippet strings, so the assertion does not depend on the order
        // in which markers were added.
        java.util.Set<String> states = new java.util.TreeSet<>();
        for (com.amap.api.maps.model.Marker m : map.getMapScreenMarkers()) {
            states.add(m.getTitle() + m.getSnippet());
        }
        assertEquals("[李师傅空闲, 王师傅忙碌中, 赵师傅空闲]", states.toString());
        assertEquals("附近司机", ((TextView) near.findViewById(R.id.tv_actionBar)).getText().toString());
    }

    /**
     * The location event is posted sticky before the screen is built, so it is still available
     * when the screen starts; its ad code 340104 must reappear as cityCode in the URL of the page
     * opened.
     */
    @Test
    public void feeRuleRowOpensTheCitysRulePage() throws Exception {
        server.login();
        com.amap.api.location.AMapLocation here = new com.amap.api.location.AMapLocation("gps");
        here.setAdCode("340104");
        EventBus.getDefault().postSticky(new com.quaralix.czddsj.bean.AMapLocationBean(100, here));
        NewFeeRuleActivity rules = Robolectric.buildActivity(NewFeeRuleActivity.class).setup().get();
        RecyclerView list = firstRecycler(rules);
        server.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // Row 2 of the nine is expected to be the 代驾 rule, which opens a page with that title.
        clickRow(list, 2);
        Intent page = shadowOf(rules).getNextStartedActivity();
        assertEquals("代驾", page.getStringExtra("title"));
        // The URL is also the assertion message, so a mismatch prints the URL that was actually
        // built.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url")
                .startsWith("http://service.example/www/calrule/getChargeStandardById?cityCode=340104&type=1&serviceType=40"));
    }

    /**
     * Seeds one car into the account's data, edits its model and colour, then deletes it. The
     * server changes this same JSONObject and JSONArray, so the test reads the results from car
     * and cars directly.
     */
    @Test
    public void editACarThenDeleteItInDeleteMode() throws Exception {
        State.Account a = server.login();
        JSONObject car = new JSONObject();
        // Every value here, including id and the status codes, is stored as a string.
        for (String[] kv : new String[][]{{"id", "7"}, {"brandId", "2"}, {"brandName", "丰田"}, {"modelId", "2-1"},
                {"modelName", "凯美瑞"}, {"plateNumber", "皖A00001"}, {"color", "黑色"}, {"carType", "2"}, {"carStatus", "2"}}) {
            car.put(kv[0], kv[1]);
        }
        com.alibaba.fastjson.JSONArray cars = new com.alibaba.fastjson.JSONArray();
        cars.add(car);
        a.data.put("cars", cars);
        CarManagerActivity manager = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        RecyclerView list = firstRecycler(manager);
        server.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Tapping the row opens the edit screen, and the row's status icon is checked on the child
        // that clickRow laid out.
        clickRow(list, 0);
        assertEquals(R.drawable.ic_car_status_unchecked,   // carStatus 2: the review failed
                shadowOf(list.getChildAt(0).findViewById(R.id.img_car_status).getBackground()).getCreatedFromResId());
        Intent toEdit = shadowOf(manager).getNextStartedActivity();
        // The edit screen is built from the Intent the manager started, so it opens with the
        // seeded car and shows its plate.
        AddCarInfoActivity edit = Robolectric.buildActivity(AddCarInfoActivity.class, toEdit).setup().get();
        assertEquals("皖A00001", ((TextView) edit.findViewById(R.id.tv_plate_no)).getText().toString());
        edit.findViewById(R.id.tv_model).performClick();  // the model screen lists this car's brand's models
        pickModel(edit, 2, 1);
        assertEquals("卡罗拉", ((TextView) edit.findViewById(R.id.tv_model)).getText().toString());
        fillDialog(edit, R.id.tv_color, R.id.edt_color, "白色");
        edit.findViewById(R.id.btn_save).performClick();
        server.idleUntil(edit::isFinishing);
        assertEquals("白色", car.getString("color"));
        assertEquals("2-2", car.getString("modelId"));
        // There is still one car after the save, so the save updated the existing car rather than
        // adding another.
        assertEquals(1, cars.size());
        // the list reloads after the save
        server.idleUntil(() -> server.standIn().requests().stream().filter(r -> r.path().equals("/api/driver/car/getCarList")).count() == 2
                && list.getAdapter().getItemCount() == 1);
        // Moves the main looper clock forward one second, so tasks posted with a delay run before
        // the menu is used.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The delete menu item puts the list into delete mode, in which tapping a row shows its
        // delete button.
        shadowOf(manager).clickMenuItem(R.id.item_del);
        clickRow(list, 0);
        View del = list.getChildAt(0).findViewById(R.id.btn_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        // Runs two seconds of delayed main-looper tasks before the button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        del.performClick();
        // The delete button asks for confirmation in a support AlertDialog, and its positive
        // button sends the delete.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        server.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // The server removes the car from the same array the test seeded, so the array is empty
        // after the delete.
        assertEquals(0, cars.size());
    }

    /**
     * Scans the recorded requests in order and keeps the last one to the path; if none was sent,
     * the test fails with the path as the message.
     */
    private Req lastRequest(String path) {
        Req found = null;
        for (Req r : server.standIn().requests()) {
            if (r.path().equals(path)) {
                found = r;
            }
        }
        assertNotNull(path, found);
        return found;
    }

    /** Opens the model screen the car screen started, waits for its count of rows and taps one. */
    private void pickModel(Activity car, int count, int row) throws Exception {
        Intent toModel = shadowOf(car).getNextStartedActivity();
        assertEquals(ChooseModelActivity.class.getName(), toModel.getComponent().getClassName());
        RecyclerView modelList = firstRecycler(Robolectric.buildActivity(ChooseModelActivity.class, toModel).setup().get());
        server.idleUntil(() -> modelList.getAdapter() != null && modelList.getAdapter().getItemCount() == count);
        clickRow(modelList, row);
    }

    /**
     * Taps a form row, types into the EditText of the dialog that opens, confirms, and checks that
     * the row now shows the typed text; the dialog must contain both the given edit id and
     * btn_confirm.
     */
    private void fillDialog(Activity screen, int row, int edit, String text) {
        screen.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.getWindow().findViewById(edit)).setText(text);
        d.getWindow().findViewById(R.id.btn_confirm).performClick();
        assertEquals(text, ((TextView) screen.findViewById(row)).getText().toString());
    }

    /**
     * Gives the list a 1000x2000 layout so its rows exist as children. The position is a child
     * index, which equals the adapter position only while the list is unscrolled. The looper is
     * idled after the click so that work posted by the click has run.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Searches the window's whole view tree depth first and returns the first RecyclerView found,
     * or null if there is none.
     */
    private static RecyclerView firstRecycler(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = find(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
