/*
 * One withdrawal entry as fastjson reads it: id, amount, status and create_time. All four are text
 * exactly as received, including status, which is displayed without mapping.
 */
package com.quaralix.czddsj.menuActivity.tixian.tixianhistory;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * One withdrawal row (/api/tixianjilu) parsed by fastjson; status is the text shown in the row.
 */
public class TiXianHistoryBean extends BaseBean {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "amount")
    private String amount;
    /**
     * A String, not a code, so whatever text the server sends here is what the row shows.
     */
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "create_time")
    private String create_time;

    public TiXianHistoryBean() {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
