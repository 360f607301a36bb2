/*
 * Checks how the main screen reacts to pushes arriving through MyWebSocketService: new-order
 * dialogs for 代驾, carpool and special-line orders, taking them by sliding, cancellations and
 * message pushes. Before each test the screen is started and its started-service intents are
 * scanned for the push service. That service is built and started by hand, and the test waits
 * until the server holds a socket. MainscreenRoutes then pushes JSON through that socket. Each
 * dialog is found by its text, since every push opens a new one.
 */
package com.quaralix.czddsj.main;

import static com.quaralix.czddsj.main.MainScreen.later;
import static com.quaralix.czddsj.main.MainScreen.order;
import static com.quaralix.czddsj.main.MainScreen.request;
import static com.quaralix.czddsj.main.MainScreen.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.main.cache.OrderCache;
import com.quaralix.czddsj.service.MyWebSocketService;
import com.quaralix.czddsj.traver.activity.ExecutionTraverActivity;
import com.quaralix.czddsj.view.WiperSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.routes.MainscreenRoutes;

@RunWith(RobolectricTestRunner.class)
public class OrderPushTest {
    @Rule
    public StandInRule server = new StandInRule();

    /**
     * Set in start; the service built by hand must be destroyed by hand in stop.
     */
    private NewMainActivity a;
    private ServiceController<MyWebSocketService> pushes;

    /** The main screen after login, with the push service it starts connected to the stand-in. */
    @Before
    public void start() throws Exception {
        a = MainScreen.start(server).get();
        Intent started;
        // Robolectric only records service starts, so intents are taken from the queue until the
        // push service's appears; other services started first are passed over.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(MyWebSocketService.class.getName()));
        // startCommand passes flags 0 and start id 1.
        pushes = Robolectric.buildService(MyWebSocketService.class, started).create().startCommand(0, 1);
        // Every test pushes only after this point, once the server holds at least one socket.
        server.idleUntil(() -> !server.standIn().sockets().isEmpty());
    }

    @After
    public void stop() {
        pushes.destroy();
        MainScreen.clearStickyEvents();
    }

    /**
     * Unlike the main-screen test's helper, this matches any TextView containing the text and
     * ignores visibility, since dialog lines mix the pushed values with other words.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Only the latest dialog is searched, so each call expects the dialog for the newest push.
     */
    private Dialog dialogShowing(String text) throws InterruptedException {
        server.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes an order by dragging the wiper_take switch from x 0 to its full width in three events
     * 100 ms apart at height 10.
     */
    private static void slide(Dialog d) {
        WiperSwitch wiper = d.getWindow().findViewById(R.id.wiper_take);
        long t = SystemClock.uptimeMillis();
        wiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        wiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, wiper.getWidth() / 2f, 10, 0));
        wiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, wiper.getWidth(), 10, 0));
    }

    /** A pushed order shows its dialog and is spoken; sliding takes it into the order panel; a cancellation push removes it. */
    @Test
    public void pushedOrderIsTakenThenCancelled() throws Exception {
        // The push kind "1" is the one announced as a 代驾 order, as the spoken text below shows.
        MainscreenRoutes.pushOrder(server.standIn(), "1", order(31, 1, "罍街", "合肥南站"));
        Dialog d = dialogShowing("罍街");
        assertTrue(shows(d.getWindow().getDecorView(), "合肥南站"));
        assertTrue(shows(d.getWindow().getDecorView(), "现在"));
        assertTrue(shows(d.getWindow().getDecorView(), "距离客户约"));
        // The announcement is spoken after a delay, so two seconds are advanced first.
        later(2);
        assertTrue(spoken().startsWith("来新订单啦， 代驾订单。距离您"));

        // Sliding sends grabsingle for order 31. On success the dialog closes, the panel shows the
        // order and OrderCache drops it.
        slide(d);
        server.idleUntil(() -> a.findViewById(R.id.ly_order).getVisibility() == View.VISIBLE);
        assertFalse(d.isShowing());
        assertEquals("31", request(server, "/api/driver/grabsingle").param("orderId"));
        assertEquals(server.seeded().id, server.standIn().state().orders.get(0).getString("driverId"));
        assertEquals("从 罍街", ((TextView) a.findViewById(R.id.tv_order_resAddr)).getText().toString());
        // OrderCache keys orders by long id, hence 31L.
        assertFalse(OrderCache.instance().getMap().containsKey(31L));

        // The cancellation push hides the panel and speaks the order number.
        MainscreenRoutes.cancelOrder(server.standIn(), 31);
        server.idleUntil(() -> a.findViewById(R.id.ly_order).getVisibility() == View.GONE);
        assertEquals("您的订单已取消，订单号:31", spoken());
    }

    /** An order another driver took first is refused with the server's message; an untouched dialog closes after its time. */
    @Test
    public void takenOrderRefusedAndDialogTimesOut() throws Exception {
        JSONObject o = order(32, 1, "合肥站", "罍街");
        MainscreenRoutes.pushOrder(server.standIn(), "1", o);
        Dialog d = dialogShowing("合肥站");
        // Assigning driver 99 between the push and the slide makes the server treat the order as
        // taken by someone else.
        o.put("driverId", "99");
        slide(d);
        server.idleUntil(() -> "订单已经被别人抢走了".equals(spoken()));
        // The refusal leaves the panel hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ly_order).getVisibility());

        MainscreenRoutes.pushOrder(server.standIn(), "1", order(33, 1, "三孝口", "罍街"));
        Dialog late = dialogShowing("三孝口");
        // Thirty seconds untouched is enough for the dialog to close by itself.
        later(30);
        assertFalse(late.isShowing());
    }

    /** A carpool push and a special-line push show their dialogs; taking one offers the trip screen, which lists it. */
    @Test
    public void traverAndSpecialLinePushes() throws Exception {
        // A carpool order, type 50 with pdFlag true, between two cities over a window of 3600_000
        // ms, one hour from now; it goes out under push kind "7".
        JSONObject traver = new JSONObject();
        traver.put("id", 41);
        traver.put("type", 50);
        traver.put("pdFlag", true);
        traver.put("startTime", String.valueOf(System.currentTimeMillis()));
        traver.put("endTime", String.valueOf(System.currentTimeMillis() + 3600_000));
        traver.put("startCity", "合肥市");
        traver.put("endCity", "芜湖市");
        traver.put("reservationAddress", "合肥站");
        traver.put("destination", "芜湖站");
        traver.put("distance", 120);
        MainscreenRoutes.pushOrder(server.standIn(), "7", traver);
        Dialog d = dialogShowing("顺风车·城际");
        slide(d);
        // Sliding first fetches the order by id and then asks in an AlertDialog whether to open
        // the trip screen.
        server.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("41", request(server, "/api/order/getOrder").param("id"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent trips = shadowOf(a).getNextStartedActivity();
        assertEquals(ExecutionTraverActivity.class.getName(), trips.getComponent().getClassName());
        // The trip screen lists the taken order as 合肥市·合肥站 with status 已接单.
        View mine = Robolectric.buildActivity(ExecutionTraverActivity.class, trips).setup().get().getWindow().getDecorView();
        server.idleUntil(() -> shows(mine, "合肥市·合肥站") && shows(mine, "已接单"));

        // A special-line order with pdFlag false and two people, pushed as kind "12". Taking it
        // posts /api/special/grabsingle with id 51 and then asks whether to open the special-line
        // screen.
        JSONObject special = new JSONObject();
        special.put("id", 51);
        special.put("pdFlag", false);
        special.put("people", 2);
        special.put("reservationAddress", "合肥南站");
        special.put("destination", "芜湖站");
        special.put("distance", 110);
        MainscreenRoutes.pushOrder(server.standIn(), "12", special);
        Dialog z = dialogShowing("专线");
        slide(z);
        server.idleUntil(() -> request(server, "/api/special/grabsingle") != null);
        assertEquals("51", request(server, "/api/special/grabsingle").param("id"));
        dialogShowing("是否进入专线界面查看？");
    }

    /** Message pushes: title 6 is spoken, title 11 shown. */
    @Test
    public void messagePushes() throws Exception {
        // Title 6 is spoken after a prefix; title 11 opens a dialog holding the text.
        MainscreenRoutes.pushMessage(server.standIn(), "6", "今晚有雨");
        server.idleUntil(() -> "您有新的消息：今晚有雨".equals(spoken()));
        MainscreenRoutes.pushMessage(server.standIn(), "11", "明早八点开会");
        dialogShowing("明早八点开会");
    }
}
