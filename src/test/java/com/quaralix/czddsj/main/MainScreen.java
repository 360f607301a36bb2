/*
 * Shared setup and probes for the main-screen tests. start logs in, grants location and storage
 * permissions, enables GPS and feeds a fix at LAT/LON, then builds the main screen. It returns the
 * controller once the screen has loaded the driver and requested /api/isOnline. The other helpers
 * read what the screen did (started screens, server requests, spoken text), advance the looper
 * clock, or build car and order JSON to seed the account or the server.
 */
package com.quaralix.czddsj.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.app.utils.VoiceUtils;
import com.quaralix.czddsj.StandInRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.Req;
import standin.State;

/** Test support for the main screen's tests: a logged-in driver with a GPS fix, the screen started as the app starts it. */
public final class MainScreen {
    private MainScreen() {
    }

    /** 天鹅湖 in the AMap stand-in's place table. */
    static final double LAT = 31.819140, LON = 117.229290;

    /**
     * The permissions, the provider and the fix are all set before the activity is built, so the
     * screen finds them when it starts; the controller is returned so tests can drive the
     * activity's lifecycle further.
     */
    public static ActivityController<NewMainActivity> start(StandInRule server) throws Exception {
        server.login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class).setup();
        // Both the driver profile and the online-status request arrive asynchronously, so start
        // waits for both before it returns.
        server.idleUntil(() -> c.get().driver != null && request(server, "/api/isOnline") != null);
        return c;
    }

    /** The screen posts sticky location events; later tests of other screens must not receive them. */
    static void clearStickyEvents() {
        de.greenrobot.event.EventBus.getDefault().removeAllStickyEvents();
    }

    /** The next started screen of this class (the started list is the app's, other screens' included); null if none. */
    public static Intent started(Activity from, Class<?> screen) {
        // Each getNextStartedActivity call removes that Intent, so Intents for other screens
        // skipped along the way are gone for later calls; an Intent with a null component is
        // skipped, never matched.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /**
     * Keeps the last recorded request to the path, or returns null when the path was never
     * requested, without failing the test.
     */
    static Req request(StandInRule server, String path) {
        Req found = null;
        for (Req r : server.standIn().requests()) {
            if (r.path().equals(path)) found = r;
        }
        return found;
    }

    /**
     * Moves the main looper clock forward, running every task posted with a delay of up to that
     * many seconds.
     */
    static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The last text the app's speech (VoiceUtils) was given. */
    static String spoken() {
        // Reads VoiceUtils' static speaker field, then that object's tts and ready fields, by
        // reflection; a null speaker means speech was never set up.
        try {
            Field f = VoiceUtils.class.getDeclaredField("speaker");
            f.setAccessible(true);
            Object speaker = f.get(null);
            if (speaker == null) return null;
            Field t = speaker.getClass().getDeclaredField("tts");
            t.setAccessible(true);
            TextToSpeech tts = (TextToSpeech) t.get(speaker);
            Field ready = speaker.getClass().getDeclaredField("ready");
            ready.setAccessible(true);
            // If the engine has not reported ready, the init listener is called with SUCCESS
            // before the last spoken text is read.
            if (!ready.getBoolean(speaker)) {
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine comes up
            }
            return shadowOf(tts).getLastSpokenText();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a car record for the account's car list; only the id and the plate vary between
     * calls.
     */
    static JSONObject car(String id, String plate) {
        JSONObject car = new JSONObject();
        car.put("id", id);
        car.put("plate_no", plate);
        car.put("type", "舒适型");
        car.put("color", "白色");
        car.put("brand", "大众");
        car.put("model", "帕萨特");
        return car;
    }

    /**
     * Replaces the account's car list; with no arguments it stores an empty list.
     */
    static void cars(State.Account a, JSONObject... cars) {
        JSONArray list = new JSONArray();
        for (JSONObject c : cars) list.add(c);
        a.data.put("cars", list);
    }

    /**
     * Builds an order of service type 2 set out now, with setOutFlag false and timeOut 30; its
     * trip has start coordinates only.
     */
    static JSONObject order(long id, int status, String from, String to) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("status", status);
        o.put("phone", "13900000000");
        o.put("serviceType", 2);
        o.put("serviceTypeStr", "代驾");
        o.put("setouttime", String.valueOf(System.currentTimeMillis()));
        o.put("setOutFlag", false);
        o.put("timeOut", 30);
        o.put("reservationAddress", from);
        o.put("destination", to);
        JSONObject trip = new JSONObject();
        trip.put("startLatitude", 31.838990);
        trip.put("startLongitude", 117.306810);
        o.put("trip", trip);
        return o;
    }
}
