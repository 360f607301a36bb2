package com.quaralix.czddsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.bean.Str;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import standin.StandIn;
import standin.State;

/**
 * Starts the server stand-in (stubs/server) before each test and stops it after: {@code @Rule public StandInRule
 * server = new StandInRule();}. login() logs the seeded driver in as LoginActivity does; idleUntil() runs the main
 * looper (where loopj delivers replies) until a condition holds, failing after a bound.
 */
public class StandInRule extends ExternalResource {
    /** The seeded driver of stubs/server/seed.json: its phone and the password whose MD5 the seed holds. */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "a123456";

    private StandIn standIn;

    @Override
    protected void before() throws Exception {
        standIn = StandIn.start();
    }

    @Override
    protected void after() {
        standIn.close();
    }

    public StandIn standIn() {
        return standIn;
    }

    public State.Account seeded() {
        return standIn.state().seeded();
    }

    /** A real login of the seeded driver at the stand-in's login endpoint; token and secret stored as the app stores them. */
    public State.Account login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Str.URL_LOGIN).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("username=" + PHONE + "&password=" + md5(PASSWORD)).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(b);
        }
        JSONObject reply = JSON.parseObject(b.toString(StandardCharsets.UTF_8));
        assertEquals("OK", reply.getString("status"));
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", reply.getJSONObject("data").getString("token"))
                .putString("sercet", reply.getJSONObject("data").getString("secret"))
                .commit();
        return seeded();
    }

    /** Idles the main looper until done holds; fails after timeoutMs. */
    public void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out after " + timeoutMs + " ms waiting on the main looper");
            }
            Thread.sleep(5);
        }
    }

    /** Idles the main looper until done holds, at most 10 s. */
    public void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 10_000);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
