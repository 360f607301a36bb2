/*
 * One account log entry as fastjson reads it: id, amount, remark, "no" and create_time, all as
 * text. getRemark returns an empty string instead of null, so callers can use the remark without a
 * null check.
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * One account log row (/api/accountlog) parsed by fastjson; the remark defaults to an empty text.
 */
public class MyAccountInfoBean extends BaseBean {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "amount")
    private String amount;
    /**
     * Starts as an empty string. A JSON null or setRemark(null) can still store null, which is why
     * the getter guards it.
     */
    @JSONField(name = "remark")
    private String remark = "";
    @JSONField(name = "no")
    private String no;
    @JSONField(name = "create_time")
    private String create_time;

    public MyAccountInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
