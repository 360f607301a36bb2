package com.quaralix.czddsj.common;

/**
 * 城市选择确认：names 为 {省, 市, 区县}。
 */
public interface OnSureListener {

    void sure(String[] names);
}
