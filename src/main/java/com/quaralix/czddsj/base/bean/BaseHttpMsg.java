/*
 * Immutable message holding a request's api, a text msg and a repeatCode, all readable through
 * getters.
 */
package com.quaralix.czddsj.base.bean;

/**
 * 请求成功的消息：api 为请求地址，用来区分是哪个请求返回；repeatCode 区分同一请求的多次调用。
 */
public class BaseHttpMsg extends BaseBean {

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int repeatCode;
    private String api;
    private String msg;

    public BaseHttpMsg(String api, String msg) {
        this.api = api;
        this.msg = msg;
    }

    public BaseHttpMsg(int repeatCode, String api, String msg) {
        this.repeatCode = repeatCode;
        this.api = api;
        this.msg = msg;
    }

    public int getRepeatCode() {
        return repeatCode;
    }

    public String getApi() {
        return api;
    }

    public String getMsg() {
        return msg;
    }
}
