/*
 * Server stand-in (test code): the state the stand-in backend keeps while it runs. It starts from the seed file
 * stubs/server/seed.json (the seeded driver: phone, MD5 of the password, profile and per-area data), read afresh by
 * every StandIn.start(). Areas keep their own state in an account's data, in orders, or in their routes class.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class State {
    public final List<Account> accounts = new CopyOnWriteArrayList<>();
    /** Orders, keyed by the wire names of main.bean.OrderBean, plus "driverId", "started" (a reservation) and "quote". */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();

    public static class Account {
        public String id;
        public String phone;
        public String passwordMd5;
        /** Set by a login; null until then, and again after a logout or expiry. */
        public String token;
        public String secret;
        /** The wire fields of /api/member. */
        public JSONObject profile = new JSONObject();
        /** Per-area extras (balance, cars, ...) keyed by wire names. */
        public JSONObject data = new JSONObject();

        /** A new session: a fresh token and secret; the old ones stop working. */
        public void newSession() {
            token = UUID.randomUUID().toString().replace("-", "");
            secret = UUID.randomUUID().toString().replace("-", "");
        }

        /** The session ends: requests with the old token get NOAUTH. */
        public void endSession() {
            token = null;
            secret = null;
        }
    }

    State() {
        String file = System.getProperty("standin.seed", "stubs/server/seed.json");
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed file " + file, e);
        }
        JSONArray list = seed.getJSONArray("accounts");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Account a = new Account();
            a.id = o.getString("id");
            a.phone = o.getString("phone");
            a.passwordMd5 = o.getString("password");
            if (o.containsKey("profile")) {
                a.profile = o.getJSONObject("profile");
            }
            if (o.containsKey("data")) {
                a.data = o.getJSONObject("data");
            }
            accounts.add(a);
        }
    }

    /** The one seeded driver (the first account of the seed file). */
    public Account seeded() {
        return accounts.get(0);
    }

    public Account byPhone(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public Account byId(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The logged-in account with this token and secret, or null. */
    public Account byToken(String token, String secret) {
        if (token == null || secret == null) {
            return null;
        }
        for (Account a : accounts) {
            if (token.equals(a.token) && secret.equals(a.secret)) {
                return a;
            }
        }
        return null;
    }
}
