/*
 * Drives LoginActivity under Robolectric against the local HTTP server that StandInRule starts and
 * stops around each test. A launcher start opens the start pager for a result. runPager plays the
 * pager to its end through StartApp.runForResult, after which the login either shows its form or,
 * with a token stored in the "user" preferences, opens the main screen and finishes. Form logins
 * reply on the main looper, so the tests wait with server.idleUntil rather than asserting at once.
 */
package com.quaralix.czddsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quaralix.app.utils.MyApp;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.http.HttpUtils2;
import com.quaralix.czddsj.main.menu.MenuActivity;
import com.quaralix.czddsj.start.MyStartViewPagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.Req;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String MAIN_SCREEN = "com.quaralix.czddsj.main.NewMainActivity";

    @Rule
    public StandInRule server = new StandInRule();

    /**
     * The preferences file that holds the session, under the "token" and "sercet" keys that
     * StandInRule.login also writes; the tests read it to check what a login stored or left empty.
     */
    private final SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode (StartApp)
    public void startRunsTheAdPagerThenShowsTheLoginForm() throws Exception {
        // Two ad images in the start folder give the pager two pages and two dots, as asserted
        // below; the bytes are real PNG data, so they can be drawn under native graphics.
        File ads = new File(Str.ADIMAGEPATH_START);
        ads.mkdirs();
        for (String name : new String[]{"0.JPEG", "1.JPEG"}) {
            try (FileOutputStream out = new FileOutputStream(new File(ads, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        LoginActivity login = launch();
        MyStartViewPagerActivity start = runPager(login);
        // Page and dot counts both match the two files written above.
        assertEquals(2, ((ViewPager) start.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) start.findViewById(R.id.viewpager)).getCurrentItem()); // turned on the clock
        assertEquals(2, ((ViewGroup) start.findViewById(R.id.pointGroup)).getChildCount());
        // Nothing started after the pager returned, and the login stayed open: with no stored
        // token, the form is what shows.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.edt_phone).isShown());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
    }

    @Test
    public void aDotTappedAfterTheLastOneWhileTheClockRunsTurnsThePage() throws Exception {
        // Three empty files still give three pages and three dots, so dot index 2 exists to tap.
        File ads = new File(Str.ADIMAGEPATH_START);
        ads.mkdirs();
        for (String name : new String[]{"0.JPEG", "1.JPEG", "2.JPEG"}) {
            new File(ads, name).createNewFile();
        }
        LoginActivity login = launch();
        // Built straight from the start LoginActivity made, not through runPager, so the clock
        // moves only as far as this test idles it.
        MyStartViewPagerActivity start = Robolectric.buildActivity(MyStartViewPagerActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup dots = (ViewGroup) start.findViewById(R.id.pointGroup);
        // Tap the last dot, let three seconds pass, then tap the first: the asserts expect page 0
        // showing with its dot disabled and the last dot enabled again, so the disabled dot goes
        // with the page on screen.
        dots.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the clock ticks past the last page
        dots.getChildAt(0).performClick();
        assertEquals(0, ((ViewPager) start.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
    }

    @Test
    public void aStoredTokenSkipsTheForm() throws Exception {
        // server.login stores a valid token before the launch, so once the pager returns, the
        // login goes to the main screen and finishes without showing its form.
        server.login();
        LoginActivity login = launch();
        runPager(login);
        assertEquals(MAIN_SCREEN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aLogoutFromTheMenuLastsToTheNextLaunch() throws Exception {
        server.login();
        // The menu opens on the session server.login stored.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // ClickHandler drops taps within a second
        // Confirming the dialog's positive button sends the logout; the test then waits for the
        // menu to finish.
        menu.findViewById(R.id.tv_login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.idleUntil(() -> menu.isFinishing());
        // The LoginActivity the menu started is created and run once; the launcher start after it
        // stands for the next app start, which must stop at the form.
        Robolectric.buildActivity(LoginActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        LoginActivity login = launch();
        runPager(login);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.edt_phone).isShown());
    }

    @Test
    public void seededDriverLogsInAndReachesTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, StandInRule.PHONE, StandInRule.PASSWORD);
        // The reply arrives on the main looper, and the activity finishing marks the end of the
        // login flow.
        server.idleUntil(() -> login.isFinishing());

        assertEquals(MAIN_SCREEN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.seeded().token, user.getString("token", null));
        assertEquals(server.seeded().secret, user.getString("sercet", null));
        // The first recorded request is the login itself; the password goes out as its lowercase
        // hex MD5, not as typed.
        Req sent = server.standIn().requests().get(0);
        assertEquals(StandInRule.PHONE, sent.param("username"));
        assertEquals(StandInRule.md5(StandInRule.PASSWORD), sent.param("password"));
    }

    @Test
    public void olderLoginFormCarriesAPasswordWithAmpersandEqualsAndPlus() throws Exception {
        server.seeded().passwordMd5 = "a&b=c+d"; // what the server compares the sent password with
        // HttpUtils2.login is called directly with the raw string, and the seeded value equals
        // that string, so "OK" and the token at index 2 show that &, = and + reached the server
        // intact instead of splitting or changing the form fields.
        List<String> result = new HttpUtils2(RuntimeEnvironment.getApplication()).login(Str.URL_LOGIN, StandInRule.PHONE, "a&b=c+d");
        assertEquals("OK", result.get(0));
        assertEquals(server.seeded().token, result.get(2));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each empty field is refused with its own toast, and the empty request list shows neither
        // check reached the server.
        submit(login, "", StandInRule.PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(login, StandInRule.PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.standIn().requests().isEmpty());

        // A wrong password does reach the server; after its error toast, the form must stay,
        // nothing must start and no token may be stored.
        submit(login, StandInRule.PHONE, "wrong-password");
        server.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(user.getString("token", null));
    }

    @Test
    public void anExpiredSessionBringsTheLoginFormBack() throws Exception {
        server.login();
        // Ends the server session behind the stored token, so the menu's requests are refused and
        // the menu finishes.
        server.seeded().endSession();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        server.idleUntil(() -> menu.isFinishing());
        // the screen's other requests get NOAUTH too: let their replies arrive before reading what was started
        long quiet = System.currentTimeMillis() + 1000;
        // Runs the main looper for one more wall-clock second; this condition depends only on
        // time, not on screen state.
        server.idleUntil(() -> System.currentTimeMillis() > quiet);
        Intent back = shadowOf(menu).getNextStartedActivity();
        // Every intent the menu started must name LoginActivity; the first of them is the one
        // built below.
        for (Intent again = back; again != null; again = shadowOf(menu).getNextStartedActivity()) {
            assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        }
        // Built from the menu's intent rather than a launcher start, this login shows its form at
        // once and starts nothing, not even the pager.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.edt_phone).isShown());
    }

    /** LoginActivity as the launcher starts it; it opens the start pager for a result. */
    static LoginActivity launch() {
        // Unlike StartApp.launch, this names LoginActivity directly instead of resolving it from
        // the manifest, and it adds no new-task flag.
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The start pager LoginActivity opened, run until it returns its result to LoginActivity. */
    private static MyStartViewPagerActivity runPager(LoginActivity login) {
        // Taking the pager's start from both the for-result list and the plain started list leaves
        // later getNextStartedActivity calls with only what started after it, which the callers'
        // null and class checks rely on.
        ShadowActivity.IntentForResult pager = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MyStartViewPagerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        MyStartViewPagerActivity start = (MyStartViewPagerActivity) StartApp.runForResult(login, pager);
        // Each run checks that the pager finished with result code 7, the code it hands back to
        // LoginActivity.
        assertEquals(7, shadowOf(start).getResultCode());
        return start;
    }

    /**
     * Fills both fields and taps the login button; ModifyActivityTest reuses it to log in after a
     * password change.
     */
    static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
