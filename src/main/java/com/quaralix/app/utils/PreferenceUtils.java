package com.quaralix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在 "user" 中（与登录信息、设置界面同一文件）.
 */
public class PreferenceUtils {

    public static SharedPreferences get() {
        return MyApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isEqual(String key, String value) {
        String saved = get().getString(key, null);
        return saved != null && saved.equals(value);
    }

    public static void save(String key, String value) {
        get().edit().putString(key, value).commit();
    }
}
