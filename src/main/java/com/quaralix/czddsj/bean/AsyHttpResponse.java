package com.quaralix.czddsj.bean;

/**
 * A reply's status and message, handed to ApiCallback.onError when the status is not OK.
 */
public class AsyHttpResponse {
    private String status;
    private String msg;

    public AsyHttpResponse(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AsyHttpResponse{status='" + status + '\''
                + ", msg='" + msg + '\''
                + '}';
    }
}
