/*
 * Binds a text reply handler to one activity by overriding handleMessage. Every message is dropped
 * once the activity is finishing, and with a null activity every message passes through to
 * TextResponseHandler.
 */
package com.quaralix.czddsj.http;

import android.app.Activity;
import android.os.Message;

/**
 * 绑定到一个界面的文本应答回调：界面关闭后到达的应答不再回调，以免更新已关闭的界面。
 */
public class ActivityResponseHandler extends TextResponseHandler {

    protected Activity activity;

    public ActivityResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleMessage(Message message) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.handleMessage(message);
    }
}
