package com.quaralix.czddsj.webchromeclient;

import android.app.Activity;

/**
 * The object a page in the app's WebView reaches as window.JavaScriptInterface. The pages the app shows call no
 * method on it, so it offers none; it keeps the screen that shows the page.
 */
public class JavaScriptinterface {
    final Activity activity;

    public JavaScriptinterface(Activity activity) {
        this.activity = activity;
    }
}
