/*
 * Two outcomes a response parser reports: login needed, or an error payload.
 */
package com.quaralix.czddsj.listener;

/**
 * 旧接口解析应答时的回调：未登录时 toLogin，出错时 onError（错误信息或应答对象）。
 */
public interface ApiCallback {

    void toLogin();

    void onError(Object o);
}
