/*
 * Carries one value of any type together with an int requestCode, both fixed at construction.
 * Receivers choose events by the code and read the value with getContent.
 */
package com.quaralix.czddsj.base.bean;

/**
 * EventBus 事件：requestCode 区分事件，content 为携带的数据。
 */
public class BaseEvent<T> {

    private int requestCode;
    private T content;

    public BaseEvent(int requestCode, T content) {
        this.requestCode = requestCode;
        this.content = content;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public T getContent() {
        return content;
    }
}
