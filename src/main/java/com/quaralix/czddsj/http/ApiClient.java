package com.quaralix.czddsj.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralix.app.utils.ContactUtils;
import com.quaralix.app.utils.MyApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 全局唯一的异步HTTP客户端。每次请求发出前重新读取请求头（token、secret 存在 "user" 中），
 * 所以登录后的请求带上新的登录信息。
 */
public class ApiClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, ResponseHandlerInterface handler) {
        setHeader(getAsyncHttpHeader());
        client.get(url, handler);
    }

    public static void post(String url, ResponseHandlerInterface handler) {
        post(url, null, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        setHeader(getAsyncHttpHeader());
        client.post(url, params, handler);
    }

    public static void setHeader(Header[] headers) {
        for (Header header : headers) {
            if (header.getValue() == null) {
                client.removeHeader(header.getName());
            } else {
                client.addHeader(header.getName(), header.getValue());
            }
        }
    }

    /**
     * 旧接口的请求头：appType、deviceno、devicetype、token、secret。
     */
    public static Header[] getAsyncHttpHeader() {
        SharedPreferences preferences = MyApp.getInstance().getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
        return new Header[]{
                new BasicHeader("appType", "1"),
                new BasicHeader("deviceno", ContactUtils.getSerialNumber()),
                new BasicHeader("devicetype", "1"),
                new BasicHeader("token", preferences.getString("token", null)),
                new BasicHeader("secret", preferences.getString("sercet", null))};
    }
}
