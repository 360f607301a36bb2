/*
 * Receives the payment outcome as display text rather than a code.
 */
package com.quaralix.czddsj.listener;

/**
 * 支付结果回调，result 为结果文字（如"支付成功"）。
 */
public interface PayResultListener {

    void payResult(String result);
}
