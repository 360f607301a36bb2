/*
 * Callbacks a screen implements to show loading, network and login problems and server or parsing
 * failures, with a switch that turns error display on or off.
 */
package com.quaralix.czddsj.base.view;

public interface BaseView {
    /**
     * 显示加载进度条
     */
    void showProgress(boolean show);

    /**
     * 需要显示错误提示时，传入true,当你无需显示任何错误信息时，传入false
     */
    void showError(boolean show);

    /**
     * 未连接网络
     */
    void showNetworkError();

    void onFailure(int statusCode, String response);

    void  responseNoAuth();

    /**
     * 服务端数据返回失败
     */
    void responseFailure(String error);

    /**
     * 数据解析错误
     */
    void responseError(String error);
}
