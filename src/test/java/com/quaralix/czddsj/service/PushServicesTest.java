/*
 * Runs three Robolectric tests of the app's push handling against the server behind StandInRule.
 * The first logs in, starts MyWebSocketService, checks the socket path it opened, then pushes and
 * cancels an order on the server and checks the broadcasts relayed to a receiver registered for
 * the order action. The second starts CoreService repeatedly and drains the application's
 * started-service queue to see that it launches JPush's PushService and MyPushService, and that
 * MyPushService in turn launches CoreService. The third sends JPush's notification-opened
 * broadcast and checks that the tip activity is started.
 */
package com.quaralix.czddsj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.jpushtip.activity.JPushTipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.State;
import standin.routes.MainscreenRoutes;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    /**
     * Every wait below goes through the rule's idleUntil with a condition instead of a sleep.
     */
    @Rule
    public StandInRule server = new StandInRule();

    /** The WebSocket service connects over wss with the stored secret and token and relays a pushed order as the app broadcast. */
    @Test
    public void pushedOrderIsBroadcast() throws Exception {
        // The login supplies the account whose secret and token the socket path must carry.
        State.Account a = server.login();
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> got = new ArrayList<>();
        // The receiver is registered before the service starts so no broadcast is missed; got
        // keeps intents in arrival order, which the indexed checks below rely on.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION"), Context.RECEIVER_NOT_EXPORTED);
        // create and then one startCommand with start id 1 deliver a single start to the service.
        ServiceController<MyWebSocketService> service = Robolectric.buildService(MyWebSocketService.class).create().startCommand(0, 1);
        try {
            // The server records each socket path it is asked for, so this waits until the service
            // has connected.
            server.idleUntil(() -> !server.standIn().sockets().isEmpty());
            // Secret, token and "1" are appended with no separators; for example, secret ab and
            // token cd give /api/websocket?abcd1.
            assertEquals("/api/websocket?" + a.secret + a.token + "1", server.standIn().sockets().get(0));
            JSONObject order = new JSONObject();
            order.put("id", 7);
            order.put("reservationAddress", "天鹅湖");
            // The order is pushed with title "1"; the service must relay it as order_title and the
            // order JSON as order_message.
            MainscreenRoutes.pushOrder(server.standIn(), "1", order);
            server.idleUntil(() -> !got.isEmpty());
            assertEquals("1", got.get(0).getStringExtra("order_title"));
            assertEquals("天鹅湖", JSONObject.parseObject(got.get(0).getStringExtra("order_message")).getString("reservationAddress"));

            // Cancelling order 7 sends a second message, so got grows to 2 and its title is "4".
            MainscreenRoutes.cancelOrder(server.standIn(), 7);
            server.idleUntil(() -> got.size() == 2);
            assertEquals("4", got.get(1).getStringExtra("order_title"));
        } finally {
            // Destroying the service in finally tears it down even when an assertion fails.
            service.destroy();
        }
    }

    /** CoreService and MyPushService keep each other (and JPush's PushService) running; a start after the keep-alive thread ended does not throw. */
    @Test
    public void keepAliveServicesRestartEachOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start ids 1 and 2 deliver two starts to the same service instance.
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        core.startCommand(0, 2);
        Set<String> started = new HashSet<>();
        // Each round drains every queued start and keeps the class names, so arrival order does
        // not matter and repeats collapse in the set.
        server.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                started.add(i.getComponent().getClassName());
            }
            return started.size() >= 2;
        });
        assertTrue(started.contains("cn.jpush.android.service.PushService"));
        assertTrue(started.contains(MyPushService.class.getName()));
        core.startCommand(0, 3);// the keep-alive thread has scheduled its timer and ended

        ServiceController<MyPushService> push = Robolectric.buildService(MyPushService.class).create().startCommand(0, 1).startCommand(0, 2);
        // Each round takes one queued start and holds only when it names CoreService; starts of
        // other services taken on the way are dropped.
        server.idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            return i != null && i.getComponent().getClassName().equals(CoreService.class.getName());
        });
        // No assertion follows: reaching the end without an exception is the check.
        push.startCommand(0, 3);
    }

    /** Tapping a push notification opens the tip screen. */
    @Test
    public void notificationTapOpensTip() {
        Application app = RuntimeEnvironment.getApplication();
        // The category and package are both the app's own package, so only this app's receivers
        // match the broadcast.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        app.sendBroadcast(tap);
        // Idling the main looper delivers the broadcast, and any activity the receiver starts is
        // queued on the application.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JPushTipActivity.class.getName(), next.getComponent().getClassName());
    }
}
