/*
 * Base callback for text HTTP replies. Success logs only the status code. Failure logs the code,
 * the reply text and the throwable, under the same tag as the binary handler.
 */
package com.quaralix.czddsj.http;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 文本应答的回调；子类覆盖 onSuccess / onFailure 并先调用 super。
 */
public class TextResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.i("BAIDUMAPFORTEST", "onSuccess: " + statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A null responseString is printed as null by string concatenation instead of throwing.
        Log.i("BAIDUMAPFORTEST", "onFailure: " + statusCode + " " + responseString + " " + throwable);
    }
}
