/*
 * Drives the driver-menu screens under Robolectric against StandInRule's seeded data and request
 * log. Each test calls server.login(), seeds orders or data, and opens a screen, mostly by
 * clicking a MenuActivity row through fromMenu. It then idles until the network results reach the
 * views and asserts on laid-out rows and on the requests the server recorded. The static helpers
 * fromMenu, open, layout, text and shows are shared with WalletTest, which is why they are not
 * private.
 */
package com.quaralix.czddsj.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.main.menu.MenuActivity;
import com.quaralix.czddsj.fragment.ModifyPwdFragment;
import com.quaralix.czddsj.menuActivity.fanli.FanLiActivity;
import com.quaralix.czddsj.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.czddsj.menuActivity.feedback.result.FeedBackResultActivity;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.czddsj.menuActivity.reservation.ReservationActivity;
import com.quaralix.czddsj.menuActivity.reservation.ReservationFragment;
import com.quaralix.czddsj.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.TuiJianPeopleActivity;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.TuiJianPeopleFragment;
import com.quaralix.czddsj.utils.crypto.AesCipher;
import com.quaralix.czddsj.order.ChooseAddrActivity;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import standin.Req;

/** The menu screens: order history, reservations, feedback and its results, rebates. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * JUnit makes a new test object per test method, so every test gets its own rule instance; all
     * seeding, waiting and request checks go through it.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void historyListsOrdersPerServiceTabAndPeriod() throws Exception {
        server.login();
        // Both orders are dated against the same clock reading so they land in different periods:
        // 102 finishes 86,400,000 ms (24 × 3600 × 1000) before 101.
        long now = System.currentTimeMillis();
        // Order 101 is service type 1 and order 102 is service type 2; the two tabs below each
        // list only one of them.
        order(101, 1, now, "30.50");
        order(102, 2, now - 24L * 3600 * 1000, "20.00");
        // Menu row 1 opens the order history.
        NewHistoryOrderActivity history = fromMenu(1, NewHistoryOrderActivity.class);
        // The balance button reading 200.0 shows the screen has loaded its header data before the
        // period menu is used.
        server.idleUntil(() -> history.<TextView>findViewById(R.id.btn_ye).getText().toString().contains("200.0"));

        shadowOf(history).clickMenuItem(1);  // 今天, on the first tab (专车)
        // As this test pairs them, the chosen period goes out as the "type" parameter and the
        // selected tab as "serviceType", so today on the first tab is type "1", serviceType "1".
        server.idleUntil(() -> myOrder("1", "1") != null);
        // The list lives inside the pager fragment for tab 0, so it is fetched through the pager
        // rather than by id on the activity.
        RecyclerView zhuanChe = list(history, 0);
        // The adapter fills in after the request answers, so the count is polled rather than read
        // once.
        server.idleUntil(() -> zhuanChe.getAdapter().getItemCount() == 1);
        View row = layout(zhuanChe, 0);
        assertEquals("订单号：NO101", ((TextView) row.findViewById(R.id.tv_orderNo)).getText().toString());
        // contains is used because the amount is shown with other text around it.
        assertTrue(((TextView) row.findViewById(R.id.tv_real_pay)).getText().toString().contains("30.50"));

        history.<TabLayout>findViewById(R.id.tab_layout).getTabAt(1).select();  // 代驾
        shadowOf(history).clickMenuItem(2);  // 昨天
        // The second tab with yesterday's period gives type "2", serviceType "2".
        server.idleUntil(() -> myOrder("2", "2") != null);
        RecyclerView daiJia = list(history, 1);
        server.idleUntil(() -> daiJia.getAdapter().getItemCount() == 1);
        assertEquals("订单号：NO102", ((TextView) layout(daiJia, 0).findViewById(R.id.tv_orderNo)).getText().toString());
        assertEquals(1, zhuanChe.getAdapter().getItemCount());  // the other tab keeps its period
    }

    @Test
    public void aReservationWithoutDestinationShowsNoneOfTheRowBefore() throws Exception {
        server.login();
        // order returns the same JSONObject it put into the server state, so the puts below change
        // what the server answers.
        JSONObject first = order(201, 2, System.currentTimeMillis(), "0");
        first.put("status", 2);  // a reservation taken, not started yet
        first.put("setOutFlag", true);
        // Built directly rather than from the menu; visible() attaches the window so the list can
        // lay out rows.
        ReservationActivity reservations = Robolectric.buildActivity(ReservationActivity.class).setup().visible().get();
        RecyclerView list = reservations.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The destination is shown with a "到 " prefix; this row is bound first so the next step
        // can check that its text does not carry over.
        assertEquals("到 机场", ((TextView) layout(list, 0).findViewById(R.id.tv_destination)).getText().toString());

        // Marking the first reservation as started drops it from the next answer, so after the
        // refresh the single row holds order 202.
        first.put("started", true);
        JSONObject second = order(202, 2, System.currentTimeMillis(), "0");
        second.put("status", 2);
        second.put("setOutFlag", true);
        // With no destination field at all, the row must clear the text it showed for the earlier
        // order.
        second.remove("destination");
        ((ReservationFragment) reservations.getSupportFragmentManager().findFragmentById(R.id.frag_reservation)).onRefresh();
        // Both conditions are needed: the count was already 1 before the refresh, so waiting for
        // the second request makes sure the assertions read the refreshed list.
        server.idleUntil(() -> requests("/api/order/yuyuedingdan").size() == 2 && list.getAdapter().getItemCount() == 1);
        View row = layout(list, 0);
        assertEquals("NO202", ((TextView) row.findViewById(R.id.tv_orderNo)).getText().toString());
        // An empty destination, not the "到 机场" left from the row's earlier binding.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_destination)).getText().toString());
    }

    @Test
    public void feedbackIsCheckedSubmittedAndListedWithItsReply() throws Exception {
        server.login();
        // Menu row 7 opens feedback.
        NewFeedBackActivity feedback = fromMenu(7, NewFeedBackActivity.class);
        // The contact phone arrives from the server; the contact block is only checked once it has
        // loaded.
        server.idleUntil(() -> "4008001234".equals(text(feedback, R.id.tv_contact_phone)));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ly_contact).getVisibility());

        // Each submit first idles 5 seconds, so the snackbar searched for next cannot be one left
        // from an earlier attempt.
        submit(feedback, "");
        server.idleUntil(() -> shows(feedback, "请输入反馈内容"));
        submit(feedback, "太慢了");
        // "太慢了" is 3 characters, under the 5-character minimum.
        server.idleUntil(() -> shows(feedback, "反馈内容不低于5个字"));
        // Eight characters, so this one passes the checks and is sent.
        submit(feedback, "接单提示音太小了");
        server.idleUntil(() -> requests("/api/callback").size() == 1);
        server.idleUntil(() -> shows(feedback, "提交成功，感谢您的反馈"));
        // Exactly one request: the two rejected attempts never reached the server.
        assertEquals(1, requests("/api/callback").size());
        assertEquals("接单提示音太小了", requests("/api/callback").get(0).param("content"));

        shadowOf(feedback).clickMenuItem(R.id.item_feedback_result);
        FeedBackResultActivity results = open(feedback, FeedBackResultActivity.class);
        RecyclerView list = results.findViewById(R.id.base_recycler_view);
        // Two rows: the feedback just sent and one already seeded with a reply.
        server.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View mine = layout(list, 0);
        assertEquals("接单提示音太小了", ((TextView) mine.findViewById(R.id.tv_user_feedback)).getText().toString());
        // Feedback without a reply reads as 无.
        assertEquals("反馈结果：无", ((TextView) mine.findViewById(R.id.tv_reply)).getText().toString());
        assertEquals("反馈结果：已修复，请更新到最新版本",
                ((TextView) layout(list, 1).findViewById(R.id.tv_reply)).getText().toString());
    }

    @Test
    public void rebatesAreListed() throws Exception {
        server.login();
        // Menu row 3 opens the rebate list.
        FanLiActivity rebates = fromMenu(3, FanLiActivity.class);
        RecyclerView list = rebates.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("￥ 5.00", ((TextView) layout(list, 0).findViewById(R.id.tv_amount)).getText().toString());
        // Paging starts at page index 1, not 0.
        assertEquals("1", requests("/api/driver/fanli").get(0).param("pageIndex"));
    }

    @Test
    public void settingsChangeThePasswordKeepCommonAddressesAndOpenTheAboutPage() throws Exception {
        server.login();
        // Menu row 6 opens settings.
        SettingActivity settings = fromMenu(6, SettingActivity.class);
        settings.findViewById(R.id.btn_modifyPwd).performClick();
        // Idling runs the pending fragment transaction, so the password fragment is attached
        // before its fields are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The settings screen uses the framework fragment manager, not the support one.
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.frag) instanceof ModifyPwdFragment);
        ((EditText) settings.findViewById(R.id.edt_pwd)).setText(StandInRule.PASSWORD);
        ((EditText) settings.findViewById(R.id.edt_newPwd)).setText("b234567");
        ((EditText) settings.findViewById(R.id.edt_rePwd)).setText("b234567");
        // The current password comes from the rule's login account; the new password is typed
        // twice and matches.
        settings.findViewById(R.id.btn_modify).performClick();
        // The screen finishes itself once the change succeeds.
        server.idleUntil(settings::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The seeded account now stores the expected hash of the new password.
        assertEquals("c22177c4b4554a47c4e1078ccae03efb", server.seeded().passwordMd5);
        assertTrue(requests("/api/member/update/password").get(0).secure());  // the password hashes went over HTTPS
        // After a password change the app sends the driver to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A new settings screen is needed because the first one is finishing.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_commonAddress).performClick();
        CommonAddressActivity addresses = open(settings, CommonAddressActivity.class);
        addresses.findViewById(R.id.rl_home).performClick();
        // The home row starts the address picker for a result, and the intent is taken here to
        // hand the answer back.
        Intent choose = shadowOf(addresses).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAddrActivity.class.getName(), choose.getComponent().getClassName());
        // The picker is opened in its "destination" mode.
        assertEquals("destination", choose.getBundleExtra("bundle").getString("choose"));
        android.os.Bundle picked = new android.os.Bundle();
        picked.putParcelable("PoiInfo", new PoiItem("1", new LatLonPoint(31.82, 117.22), "天鹅湖小区", ""));
        // The answer comes back with result code 112 and a "PoiInfo" parcelable inside a "bundle"
        // extra, which is how the screen reads the chosen place.
        shadowOf(addresses).receiveResult(choose, 112, new Intent().putExtra("bundle", picked));
        assertEquals("天鹅湖小区", text(addresses, R.id.tv_home));
        // A second, separate screen shows the same home address, so the choice is stored beyond
        // the first activity.
        CommonAddressActivity again = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
        assertEquals("天鹅湖小区", text(again, R.id.tv_home));

        settings.findViewById(R.id.btn_aboutUs).performClick();
        MyWebViewActivity about = open(settings, MyWebViewActivity.class);
        assertEquals("关于我们", text(about, R.id.toolbar_title));
        // The about page loads the provision page with its app and provision type parameters.
        assertEquals("http://service.example/app/provision?appType=1&provisionType=4",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void settingsVersionUpdateOffersTheNewerVersion() throws Exception {
        server.login();
        // The version route answers 2 while the app is 1, so a check must offer an update.
        standin.routes.UpdaterRoutes.version = 2;  // the app is versionCode 1
        SettingActivity settings = fromMenu(6, SettingActivity.class);
        settings.findViewById(R.id.btn_versionUpdate).performClick();
        // The dialog only appears after the version request returns.
        server.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(settings.getString(R.string.app_update), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void referralRulesTipOpensTheRulesPage() throws Exception {
        server.login();
        NewTuiJianActivity referral = fromMenu(2, NewTuiJianActivity.class);
        // The rules tip opens the in-app web page rather than a browser.
        referral.findViewById(R.id.tv_tip).performClick();
        MyWebViewActivity rules = open(referral, MyWebViewActivity.class);
        assertEquals("http://h.eqxiu.com/s/FlzTQ2vH",
                shadowOf((android.webkit.WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void referralSharesTheLinkShowsItsQrCodeAndListsReferredPeople() throws Exception {
        server.login();
        NewTuiJianActivity referral = fromMenu(2, NewTuiJianActivity.class);
        server.idleUntil(() -> requests("/api/member").size() == 2);  // the menu's and the referral screen's
        // Runs whatever the member answers posted to the main thread before the buttons are used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The expected share link carries the logged-in phone, encrypted with AesCipher and
        // URL-encoded as UTF-8, plus type=1.
        String link = "http://app.example/share?phone="
                + java.net.URLEncoder.encode(AesCipher.getInstance().encrypt(StandInRule.PHONE), "UTF-8") + "&type=1";

        referral.findViewById(R.id.btn_sharefriend).performClick();
        // Sharing starts a chooser, and the actual send intent sits inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // endsWith because the shared text has words in front of the link.
        assertTrue(shared, shared.endsWith(link));
        // The link is fetched over real HTTP, so the server must accept the encrypted phone: the
        // page has a form and no invalid-link message.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
        String html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<form") && !html.contains("推荐链接无效"));

        referral.findViewById(R.id.btn_qrCode).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ImageView qr = dialog.getWindow().findViewById(R.id.img_qrcode);
        // The QR image is set on the dialog some time after it shows, so the drawable is polled.
        server.idleUntil(() -> qr.getDrawable() != null);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        // ZXing reads the bitmap's ARGB pixels, binarizes them and decodes the code, which must
        // hold the full share link.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(link, new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());

        // The options menu item opens the list of referred people.
        shadowOf(referral).clickMenuItem(R.id.item_tuijian);
        TuiJianPeopleActivity people = open(referral, TuiJianPeopleActivity.class);
        RecyclerView list = people.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四", ((TextView) layout(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aReferredPersonWithoutNameShowsNoneOfTheRowBefore() throws Exception {
        server.login();
        // Opened directly, with a visible window so rows lay out.
        TuiJianPeopleActivity people = Robolectric.buildActivity(TuiJianPeopleActivity.class).setup().visible().get();
        RecyclerView list = people.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四", ((TextView) layout(list, 0).findViewById(R.id.tv_name)).getText().toString());

        JSONObject unnamed = new JSONObject();
        unnamed.put("phone", "13700000002");
        // The unnamed referee goes to index 0 of the seeded list, so after the refresh it takes
        // the row that showed a name before.
        server.seeded().data.getJSONObject("menu").getJSONArray("referees").add(0, unnamed);
        ((TuiJianPeopleFragment) people.getSupportFragmentManager().findFragmentById(R.id.frag_tuijian_people)).onRefresh();
        server.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = layout(list, 0);
        assertEquals("13700000002", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        // The blank name shows the row cleared the earlier text instead of keeping the other
        // person's name.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Types the feedback and submits it once earlier snackbars are gone (and past the double-click guard). */
    private static void submit(NewFeedBackActivity feedback, String content) {
        // Five seconds clears snackbars still on screen and the button's double-click guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        ((EditText) feedback.findViewById(R.id.edt_feedBack)).setText(content);
        feedback.findViewById(R.id.btn_feedBack).performClick();
    }

    /**
     * Adds a finished order (status 5) for the logged-in driver to the server state and returns
     * the same object for later changes.
     */
    private JSONObject order(long id, int serviceType, long finished, String paid) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("driverId", server.seeded().id);
        o.put("no", "NO" + id);
        o.put("status", 5);
        o.put("serviceType", serviceType);
        // The set-out time is one hour (3,600,000 ms) before the finish time.
        o.put("setouttime", finished - 3600_000L);
        o.put("finishTime", finished);
        // A BigDecimal built from the string keeps its scale, so "30.50" stays two decimals.
        o.put("realPay", new BigDecimal(paid));
        o.put("phone", "13911112222");
        o.put("reservationAddress", "火车站");
        o.put("destination", "机场");
        server.standIn().state().orders.add(o);
        return o;
    }

    /**
     * instantiateItem gives the fragment already made for that page; its view exists only once the
     * pager has created and laid out that page.
     */
    private static RecyclerView list(NewHistoryOrderActivity history, int tab) {
        android.support.v4.view.ViewPager pager = history.findViewById(R.id.viewpager);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.base_recycler_view);
    }

    /**
     * Returns the first recorded myOrder request with these parameters, or null, which keeps
     * idleUntil waiting.
     */
    private Req myOrder(String type, String serviceType) {
        for (Req r : requests("/api/order/myOrder")) {
            if (type.equals(r.param("type")) && serviceType.equals(r.param("serviceType"))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Requests to one path, in the order the server recorded them.
     */
    private List<Req> requests(String path) {
        return server.standIn().requests().stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    /** Whether a text view showing this text is on the screen (a snackbar's, for one). */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth first and stops at the first text view whose whole text
     * matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measure specs of 0 mean unspecified, and the tall 480×4000 layout binds every row that fits;
     * findViewByPosition is null for a position that was not laid out.
     */
    public static View layout(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, checks it names the expected screen, and builds that
     * screen from the same intent, so extras reach it.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /** Opens a screen as the driver does: from the driver menu's row of that position. */
    static <T extends Activity> T fromMenu(int row, Class<T> screen) {
        // A fresh menu screen is built for each call.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView rows = menu.findViewById(R.id.rv_menu);
        // Exact 1080×1920 specs give the list a real size, so its rows are created; without layout
        // the list has no children to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // getChildAt uses the child index, which equals the adapter position only while the list
        // is not scrolled.
        rows.getChildAt(row).performClick();
        return open(menu, screen);
    }
}
