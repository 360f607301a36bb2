/*
 * Shows a message in a dialog with a single confirm button, doing nothing when the activity is
 * null or already finishing.
 */
package com.quaralix.czddsj.function;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 弹出一个只有“确定”按钮的提示框
 */
public class AlertUtils {

    public static void Alert(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
