package com.quaralix.czddsj.http;

import android.app.Activity;

/**
 * 绑定到一个界面的文本应答回调。
 */
public class ActivityResponseHandler extends TextResponseHandler {

    protected Activity activity;

    public ActivityResponseHandler(Activity activity) {
        this.activity = activity;
    }
}
