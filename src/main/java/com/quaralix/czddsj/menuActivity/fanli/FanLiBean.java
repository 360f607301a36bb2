/*
 * One rebate entry as fastjson reads it: the amount and create_time, both kept as text exactly as
 * received.
 */
package com.quaralix.czddsj.menuActivity.fanli;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * One rebate row (/api/driver/fanli) parsed by fastjson.
 */
public class FanLiBean extends BaseBean {

    @JSONField(name = "amount")
    private String amount;
    @JSONField(name = "create_time")
    private String create_time;

    public FanLiBean() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
