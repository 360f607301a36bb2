/*
 * Wraps one static AsyncHttpClient behind get and post helpers. Before each request, the headers
 * from getAsyncHttpHeader are applied to the shared client: headers with a value are added, and
 * those with a null value are removed. This way a missing token or secret clears any header left
 * from an earlier login. The client subclass gives each request its own BasicHttpContext layered
 * over the shared one.
 */
package com.quaralix.czddsj.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralix.app.utils.ContactUtils;
import com.quaralix.app.utils.MyApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 全局唯一的异步HTTP客户端。每次请求发出前重新读取请求头（token、secret 存在 "user" 中），
 * 所以登录后的请求带上新的登录信息。
 */
public class ApiClient {

    /**
     * loopj 把客户端唯一的 HttpContext 交给每个请求，请求把自己的连接记在其中：同时发出的请求会读到别的请求
     * 已释放的连接而失败（Connection has been shut down）。所以每个请求用自己的上下文，其余属性仍取自共用的。
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // BasicHttpContext with a parent reads missing attributes from the parent but keeps
            // its own writes, so one request's connection entry is not seen by another.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static void get(String url, ResponseHandlerInterface handler) {
        setHeader(getAsyncHttpHeader());
        client.get(url, handler);
    }

    public static void post(String url, ResponseHandlerInterface handler) {
        // Passing null params sends the POST without request parameters.
        post(url, null, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        setHeader(getAsyncHttpHeader());
        client.post(url, params, handler);
    }

    /**
     * Headers are set on the shared client, not per request, so they stay in effect for every
     * later call until changed.
     */
    public static void setHeader(Header[] headers) {
        for (Header header : headers) {
            // Example: before login the stored token is null, so the token header is removed
            // instead of being sent empty.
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
        // The "user" preferences are read on every call, so values saved at login are picked up by
        // the very next request.
        SharedPreferences preferences = MyApp.getInstance().getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
        return new Header[]{
                new BasicHeader("appType", "1"),
                new BasicHeader("deviceno", ContactUtils.getSerialNumber()),
                new BasicHeader("devicetype", "1"),
                new BasicHeader("token", preferences.getString("token", null)),
                new BasicHeader("secret", preferences.getString("sercet", null))};
    }
}
