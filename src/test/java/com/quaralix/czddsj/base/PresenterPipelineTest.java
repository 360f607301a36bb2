/*
 * Each test logs in through the rule, registers a handler on its server for one route, starts a
 * real screen with Robolectric, then waits until a view shows the expected result before checking
 * the recorded requests. A handler picks its reply on each call, often by popping from a
 * LinkedList, so successive requests get successive outcomes: success, error branches, thrown
 * exceptions or delayed replies. Three helpers support the tests. One returns the newest request
 * to a path. One makes a RecyclerView report that it came to rest at its last row, which the
 * paging tests need. One gathers every snackbar text in a window.
 */
package com.quaralix.czddsj.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.menuActivity.fanli.FanLiActivity;
import com.quaralix.czddsj.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import standin.Reply;
import standin.Req;
import standin.State;

/**
 * The shared presenter -> ApiClient -> server pipeline, driven through real screens against the stand-in with
 * test-only routes: headers, params, parsed data, each error branch, and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterPipelineTest {

    /**
     * The rule supplies the server, the login and the idleUntil wait that every test relies on.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void requestCarriesTheLoginMadeBeforeItAndTheParsedDataReachesTheScreen() throws Exception {
        // Logging in before the screen opens matters, because the header checks below compare
        // against this account's token and secret.
        State.Account me = server.login();
        server.standIn().on("/api/getSelfCompany", r -> {
            JSONObject company = new JSONObject();
            company.put("id", "1");
            company.put("phone", "0551-65550000");
            company.put("name", "合肥出行");
            return company;
        });

        NewFeedBackActivity screen = Robolectric.buildActivity(NewFeedBackActivity.class).setup().get();
        TextView phone = screen.findViewById(R.id.tv_contact_phone);
        // Waiting for the phone text to appear in the view shows that the reply was parsed and
        // reached the screen, not only that a request went out.
        server.idleUntil(() -> "0551-65550000".contentEquals(phone.getText()));

        // last returns the newest request to this path, which is the one this screen made.
        Req req = last("/api/getSelfCompany");
        assertEquals("POST", req.method());
        assertEquals(me.token, req.header("token"));
        assertEquals(me.secret, req.header("secret"));
        assertEquals("1", req.header("appType"));
    }

    @Test
    public void submitSendsItsParamsAndEveryKindOfReplyReachesTheMatchingMessage() throws Exception {
        server.login();
        // Six outcomes are queued in the same order as the expected texts below: success, error,
        // failure, no-auth, an empty text/plain body and a thrown exception.
        LinkedList<Object> replies = new LinkedList<>(Arrays.asList(
                Reply.ok(null, "感谢您的反馈"), Reply.error("内容不合规"), Reply.failure("提交失败"), Reply.noAuth(),
                Reply.text("text/plain", ""), new IllegalStateException("server down")));
        // removeFirst hands the n-th request the n-th outcome, so each click uses up one; a
        // seventh request would make the handler throw NoSuchElementException.
        server.standIn().on("/api/callback", r -> {
            Object next = replies.removeFirst();
            // A queued exception is thrown from the handler instead of being returned as a reply.
            if (next instanceof Exception) {
                throw (Exception) next;
            }
            return next;
        });
        NewFeedBackActivity screen = Robolectric.buildActivity(NewFeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_feedBack)).setText("车内空调不制冷");

        // Each text pairs with the queued outcome at the same position. The no-auth reply is
        // expected as 未登录, and the last two texts differ only by the trailing "！", which tells the
        // empty body apart from the thrown exception.
        for (String expected : new String[]{"感谢您的反馈", "内容不合规", "提交失败", "未登录", "连接服务器失败！", "连接服务器失败"}) {
            // Two seconds of main-looper time pass before each click, so delayed work from the
            // previous submit has run before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.findViewById(R.id.btn_feedBack).performClick();
            // contains searches all snackbars on screen, so the wait ends only once this round's
            // text is showing.
            server.idleUntil(() -> snackbarTexts(screen).contains(expected));
        }
        // Every submit carried the same typed text; the newest request is checked for it as the
        // content param.
        assertEquals("车内空调不制冷", last("/api/callback").param("content"));
    }

    @Test
    public void pagedListAsksPageOneThenTheNextPageAtTheEndAndStopsAfterAShortPage() throws Exception {
        server.login();
        // Fifteen rows with a page size of 10 give a full first page and a short second page of 5.
        List<JSONObject> rebates = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            JSONObject o = new JSONObject();
            o.put("amount", String.valueOf(i));
            o.put("create_time", "2026-12-01 10:00:00");
            rebates.add(o);
        }
        // r.page is expected to answer with the slice the request asks for: rows 1–10 for page 1
        // and rows 11–15 for page 2, as the counts below show.
        server.standIn().on("/api/driver/fanli", r -> r.page(rebates));

        Activity screen = Robolectric.buildActivity(FanLiActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.base_recycler_view);
        // The first load must produce exactly one page of ten rows.
        server.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("1", last("/api/driver/fanli").param("pageIndex"));
        assertEquals("10", last("/api/driver/fanli").param("pageSize"));

        // Coming to rest at the end of a full page is what asks for page 2.
        scrollToEnd(list);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("2", last("/api/driver/fanli").param("pageIndex"));

        // After the short page of five, reaching the end again must send nothing; the one-second
        // idle gives any such request time to be recorded before the count.
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly two requests were made: page 1 and page 2.
        assertEquals(2, server.standIn().requests().stream().filter(r -> r.path().equals("/api/driver/fanli")).count());
    }

    @Test
    public void afterAFailedReloadOfAPageTheNextPageIsStillAppended() throws Exception {
        server.login();
        // These are the same fifteen rows as the previous test, but with an amount only.
        List<JSONObject> rebates = IntStream.rangeClosed(1, 15)
                .mapToObj(i -> new JSONObject(Map.<String, Object>of("amount", String.valueOf(i)))).collect(Collectors.toList());
        // One flag is taken per request: the first load succeeds, the second request (the reload
        // below) throws, and the third (page 2) succeeds.
        LinkedList<Boolean> failSecond = new LinkedList<>(Arrays.asList(false, true, false));
        server.standIn().on("/api/driver/fanli", r -> {
            if (failSecond.removeFirst()) {
                throw new IllegalStateException("server down");
            }
            return r.page(rebates);
        });
        FragmentActivity screen = Robolectric.buildActivity(FanLiActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // presenter is a private field of BasePageFragment, so reflection is used to reach it and
        // call refreshIndexPage on the fragment inside the activity.
        Field presenter = BasePageFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((BasePagingPresenter) presenter.get(screen.getSupportFragmentManager().findFragmentById(R.id.frag_fanli))).refreshIndexPage(3);
        // One flag left means the failing reload was requested and answered; the idle then lets
        // the failure be handled on the main thread.
        server.idleUntil(() -> failSecond.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The test expects page 2 to be requested and appended even after the failed reload,
        // bringing the list from 10 rows to 15.
        scrollToEnd(list);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        // pageIndex 2 shows that the failed reload did not move the next page number.
        assertEquals("2", last("/api/driver/fanli").param("pageIndex"));
    }

    @Test
    public void listScreenShowsItsErrorPanelThenProgressThenTheRowsAfterATapOnThePanel() throws Exception {
        server.login();
        // The latch holds the second reply inside the handler, so the screen can be checked while
        // it is still loading.
        CountDownLatch release = new CountDownLatch(1);
        // The first request fails, so the screen opens on its error panel; the second succeeds
        // once the latch is released.
        LinkedList<Boolean> failFirst = new LinkedList<>(Arrays.asList(true, false));
        server.standIn().on("/api/order/myOrder", r -> {
            if (failFirst.removeFirst()) {
                throw new IllegalStateException("server down");
            }
            // The handler waits at most ten seconds; if nothing releases the latch, it replies
            // anyway after the timeout.
            release.await(10, TimeUnit.SECONDS);
            JSONObject order = new JSONObject();
            order.put("no", "D20261218001");
            order.put("pay_status", "5");
            order.put("real_pay", "36.50");
            return Arrays.asList(order);
        });

        Activity screen = Robolectric.buildActivity(NewHistoryOrderActivity.class).setup().get();
        View panel = screen.findViewById(R.id.base_error_layout);
        server.idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        // The error panel's text is expected without the trailing "！".
        assertEquals("连接服务器失败", ((TextView) screen.findViewById(R.id.base_error_text)).getText().toString());
        // This screen sends serviceType as "1".
        assertEquals("1", last("/api/order/myOrder").param("serviceType"));

        // Tapping the panel must hide it and start the refresh indicator straight away, before the
        // held reply comes back.
        panel.performClick();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.base_refresh_layout);
        assertTrue(refresh.isRefreshing());
        assertEquals(View.GONE, panel.getVisibility());

        // Releasing the latch lets the one-order reply through, after which one row appears and
        // the indicator stops.
        release.countDown();
        RecyclerView list = screen.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void listReplyWithACodeButNoStatusShowsItsMessage() throws Exception {
        server.login();
        // The body has code and msg but no status field, and the list screen is expected to show
        // msg in a snackbar.
        server.standIn().on("/api/order/myOrder", r -> Reply.text("application/json", "{\"code\":\"500\",\"msg\":\"服务器繁忙\"}"));

        Activity screen = Robolectric.buildActivity(NewHistoryOrderActivity.class).setup().get();
        server.idleUntil(() -> snackbarTexts(screen).contains("服务器繁忙"));
    }

    @Test
    public void singleReplyWithACodeButNoStatusShowsItsMessage() throws Exception {
        server.login();
        // This is the same case for a route that returns a single object; the order history screen
        // also calls /api/driver/amount, so its message appears there.
        server.standIn().on("/api/driver/amount", r -> Reply.text("application/json", "{\"code\":\"500\",\"msg\":\"统计繁忙\"}"));

        Activity screen = Robolectric.buildActivity(NewHistoryOrderActivity.class).setup().get();
        server.idleUntil(() -> snackbarTexts(screen).contains("统计繁忙"));
    }

    /** The list comes to rest with its last row visible, as after the driver's scroll. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // The list jumps to its last row, then gets 100 ms of looper time so layout runs before
        // the settle event.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // scrollToPosition alone reports no idle scroll state. The non-public
        // dispatchOnScrollStateChanged is called with SCROLL_STATE_IDLE so scroll listeners see
        // the list come to rest, which is what the paging tests depend on.
        Method settle = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        settle.setAccessible(true);
        settle.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The recorded requests are filtered by exact path, in arrival order, and the last is
     * returned; the test fails with the path named if none matched.
     */
    private Req last(String path) {
        List<Req> hits = server.standIn().requests().stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
        assertTrue("no request to " + path, !hits.isEmpty());
        return hits.get(hits.size() - 1);
    }

    /**
     * The search starts from the decor view, so it covers every view in the window, and several
     * snackbars give several entries.
     */
    private static List<String> snackbarTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * This is a depth-first walk; any view carrying the design library's snackbar text id is cast
     * to TextView.
     */
    private static void collect(View v, List<String> texts) {
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
