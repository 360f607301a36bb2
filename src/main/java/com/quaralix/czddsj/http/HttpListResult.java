/*
 * Generic holder for a parsed server reply with status, msg and data of type T. ModifyPwdFragment
 * compares status case-insensitively with "OK" and shows msg otherwise. toString prints all three
 * fields, with data shown through its own toString.
 */
package com.quaralix.czddsj.http;

/**
 * 服务器应答：status、msg 及 data（单个对象或列表）。
 */
public class HttpListResult<T> {

    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpListResult{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
