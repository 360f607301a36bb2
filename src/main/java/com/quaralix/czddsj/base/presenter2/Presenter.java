/*
 * Contract for a request presenter: it supplies the request model and parameters, starts a typed
 * server call, and handles success, failure, progress and cancellation.
 */
package com.quaralix.czddsj.base.presenter2;

import com.quaralix.czddsj.base.request.model.RequestModel;
import com.loopj.android.http.RequestParams;

public interface Presenter<Params> {

    /**
     * 获取数据请求的基类Model
     */
    RequestModel getModel();

    /**
     * 获取数据请求参数
     */
    RequestParams getParams();

    void showProgress(boolean show);

    /**
     * 访问服务器
     */
    void accessServer(Params params);

    void onSucceed(String result);

    void onFailure(int statusCode, String response);

    void cancelRequest();
}
