/*
 * Builds a long-duration Snackbar on the given view without showing it, so each caller must call
 * show() itself.
 */
package com.quaralix.czddsj.base.device;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 提示条。
 */
public class SnackbarUtils {

    public static Snackbar LongSnackbar(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }
}
