/*
 * Holds one customer order that can join a trip of the driver's, decoded by fastjson from keys
 * named like the fields. TraverCustomerListAdapter reads name, pd, peopleNum, amount, addresses
 * and status to draw a row. The id is the customer's order id, sent with the trip id in PeerParams
 * when choosing and alone in CustomerLocationParams when asking where the customer is.
 */
package com.quaralix.czddsj.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;
import java.math.BigDecimal;

/**
 * One customer who can ride along a trip of the driver's.
 */
public class TraverCustomerBean extends BaseBean {
    /**
     * Distinct from the trip id; mixing the two in PeerParams would choose the wrong order.
     */
    @JSONField(name = "id")
    private BigDecimal id;  // 乘客订单id
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "pd")
    private BigDecimal pd;  // 0 包车, 1 拼车, 2 寄货
    /**
     * Shown before 人 as the BigDecimal prints, so a value sent as 2 reads 2人; null reads null人.
     */
    @JSONField(name = "peopleNum")
    private BigDecimal peopleNum;
    @JSONField(name = "startAddress")
    private String startAddress;
    @JSONField(name = "endAddress")
    private String endAddress;
    @JSONField(name = "startTime")
    private String startTime;
    @JSONField(name = "amount")
    private String amount;
    /**
     * The adapter disables choosing only at 2; after a successful choose the list is fetched
     * again, so the server's new status decides the button.
     */
    @JSONField(name = "status")
    private BigDecimal status;  // 1 待选, 2 已选

    public TraverCustomerBean() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getPd() {
        return pd;
    }

    public void setPd(BigDecimal pd) {
        this.pd = pd;
    }

    public BigDecimal getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(BigDecimal peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }
}
