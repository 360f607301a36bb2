/*
 * Holds the status envelope that fastjson maps out of a JSON reply: the status, code and msg keys
 * fill three string fields. Each presenter first parses a whole reply into this type and decides
 * success or failure from its status and code, before it reads any data.
 */
package com.quaralix.czddsj.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseHttpBean extends BaseBean{

    @JSONField(name = "status")
    private String httpStatus;
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "msg")
    private String httpMsg;

    public BaseHttpBean() {
    }

    public BaseHttpBean(String httpStatus, String code, String httpMsg) {
        this.httpStatus = httpStatus;
        this.code = code;
        this.httpMsg = httpMsg;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHttpMsg() {
        return httpMsg;
    }

    public void setHttpMsg(String httpMsg) {
        this.httpMsg = httpMsg;
    }
}
