/*
 * onNet reports connectivity, and onWifi reports whether the link is Wi-Fi.
 */
package com.quaralix.czddsj.listener;

/**
 * 网络连接变化：true 已连接，false 断开。
 */
public interface NetListener {

    void onNet(boolean connected);

    void onWifi(boolean wifi);
}
