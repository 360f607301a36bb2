/*
 * Sends a presenter's request as a POST through ApiClient to the stored API path, using the params
 * taken from presenter.getParams. The text reply goes back to the presenter's onSucceed or
 * onFailure. Every reply is logged with its path, but showLog silences only success logging, so
 * failures are always logged. The path starts null, so setApiInterface has to run before
 * sendRequestToServer.
 */
package com.quaralix.czddsj.base.request;

import com.quaralix.czddsj.base.presenter2.Presenter;
import com.quaralix.czddsj.base.request.model.RequestModel;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.app.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

public class HttpRequestModel implements RequestModel {

    private String apiInterface;
    private boolean showLog = true;

    private Presenter presenter;

    public HttpRequestModel(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendRequestToServer() {
        // The params are read at send time, so the presenter must store them before calling this.
        ApiClient.post(getApiInterface(), presenter.getParams(), new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                LogUtils.info(HttpRequestModel.this.getApiInterface() + "\nczddsj: " + res);
                // The HTTP status code and the raw body go to the presenter unchanged.
                presenter.onFailure(statusCode, res);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (showLog)
                    LogUtils.info(HttpRequestModel.this.getApiInterface() + "\nczddsj: " + content);
                presenter.onSucceed(content);
            }
        });
    }

    @Override
    public void setApiInterface(String apiInterface) {
        this.apiInterface = apiInterface;
    }
    @Override
    public String getApiInterface() {
        return apiInterface;
    }
    @Override
    public void setServerAddress(String serverAddress) {

    }

    @Override
    public void setMethod(int httpMethod) {

    }

    @Override
    public void setShowLog(boolean b) {
        showLog = b;
    }

    @Override
    public void cancelRequest() {

    }
}
