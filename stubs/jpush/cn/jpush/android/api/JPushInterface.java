// Stand-in for the JPush SDK's JPushInterface (a push service that cannot be reached here; pushes come through
// the app's WebSocket instead). init gives the installation a registration id of its own, kept in the app's
// preferences, so the app has an id to send to its server; stopped/resumed state is kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static boolean stopped;

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("registrationId")) {
            prefs.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    /** The id init gave this installation; empty before init, as JPush answers before registering. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registrationId", "");
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
