/*
 * Base callback for binary HTTP replies from android-async-http. Success logs only the status
 * code. Failure logs the code and the error, under a fixed tag. The body bytes are not logged in
 * either case.
 */
package com.quaralix.czddsj.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 二进制应答（图片、文件）的回调；子类覆盖 onSuccess / onFailure 并先调用 super。
 */
public class ResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.i("BAIDUMAPFORTEST", "onSuccess: " + statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.i("BAIDUMAPFORTEST", "onFailure: " + statusCode + " " + error);
    }
}
