/*
 * One order from the order history as parsed by fastjson, with each field bound to its JSON key.
 * Most string getters replace null with a display default: "" for text and "0.0" for the amount,
 * distance and fees, so callers can show values without null checks. getPay_status also turns two
 * payment codes into labels. getOrderId, getScore and getContent return the stored value as is,
 * and toString prints the raw fields rather than getter output.
 */
package com.quaralix.czddsj.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

public class HistoryOrderBean extends BaseBean {

    /**
     * BigDecimal keeps the id numeric without a fixed width; it stays null when the key is absent.
     */
    @JSONField(name = "orderId")
    private BigDecimal orderId;
    /**
     * The JSON key no maps to orderNo, the display number, which is separate from the numeric
     * orderId.
     */
    @JSONField(name = "no")
    private String orderNo;
    @JSONField(name = "create_time")
    private String create_time;
    @JSONField(name = "setouttime")
    private String setouttime;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "real_name")
    private String real_name;
    /**
     * The only public field; reading it directly skips the code-to-label mapping in getPay_status.
     */
    @JSONField(name = "pay_status")
    public String pay_status;
    /**
     * The amount and fees arrive as strings; their getters return "0.0" when the value is missing.
     */
    @JSONField(name = "real_pay")
    private String real_pay;
    @JSONField(name = "reservation_address")
    private String reservation_address;
    @JSONField(name = "destination")
    private String destination;
    @JSONField(name = "distance")
    private String distance;
    @JSONField(name = "remote_fee")
    private String remote_fee;
    @JSONField(name = "road_toll")
    private String road_toll;
    @JSONField(name = "other_charges")
    private String other_charges;
    /**
     * A primitive int, so an absent score reads as 0.
     */
    @JSONField(name = "score")
    private int score;
    @JSONField(name = "content")
    private String content;

    public HistoryOrderBean() {
    }

    /**
     * Takes values in declaration order and stores them as given; defaults are applied only in the
     * getters.
     */
    public HistoryOrderBean(BigDecimal orderId, String orderNo, String create_time, String setouttime, String status, String phone, String real_name, String pay_status, String real_pay, String reservation_address, String destination, String distance, String remote_fee, String road_toll, String other_charges, int score, String content) {
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.create_time = create_time;
        this.setouttime = setouttime;
        this.status = status;
        this.phone = phone;
        this.real_name = real_name;
        this.pay_status = pay_status;
        this.real_pay = real_pay;
        this.reservation_address = reservation_address;
        this.destination = destination;
        this.distance = distance;
        this.remote_fee = remote_fee;
        this.road_toll = road_toll;
        this.other_charges = other_charges;
        this.score = score;
        this.content = content;
    }

    public BigDecimal getOrderId() {
        return orderId;
    }

    public void setOrderId(BigDecimal orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        // Null becomes "" so the value can be set on a view directly.
        return orderNo == null ? "":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreate_time() {
        return create_time == null ? "":create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSetouttime() {
        return setouttime == null ? "":setouttime;
    }

    public void setSetouttime(String setouttime) {
        this.setouttime = setouttime;
    }

    public String getStatus() {
        return status == null ? "":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone == null ? "":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name == null ? "":real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPay_status() {
        // Null is first turned into "" because a switch on a null String would throw.
        String _pay_status = pay_status == null ? "":pay_status;
        // Known codes become labels: "5" gives 已支付 and "6" gives 未支付. Any other code, such as "7",
        // is returned unchanged, and null returns "".
        switch (_pay_status){
            case "5":
                _pay_status = "已支付";
                break;
            case "6":
                _pay_status = "未支付";
                break;
        }
        return _pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getReal_pay() {
        // A missing amount reads as "0.0" rather than "", so it shows as a zero amount.
        return real_pay == null ? "0.0":real_pay;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    public String getReservation_address() {
        return reservation_address == null ? "":reservation_address;
    }

    public void setReservation_address(String reservation_address) {
        this.reservation_address = reservation_address;
    }

    public String getDestination() {
        return destination == null ? "":destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDistance() {
        // The same "0.0" default applies to distance and to each fee getter below.
        return distance == null ? "0.0":distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRemote_fee() {
        return remote_fee == null ? "0.0":remote_fee;
    }

    public void setRemote_fee(String remote_fee) {
        this.remote_fee = remote_fee;
    }

    public String getRoad_toll() {
        return road_toll == null ? "0.0":road_toll;
    }

    public void setRoad_toll(String road_toll) {
        this.road_toll = road_toll;
    }

    public String getOther_charges() {
        return other_charges == null ? "0.0":other_charges;
    }

    public void setOther_charges(String other_charges) {
        this.other_charges = other_charges;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        // Unlike the other text getters, this returns null when content is absent.
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so nulls print as "null" and pay_status shows its code, not its
        // label.
        return "HistoryOrderBean{" +
                "orderId=" + orderId +
                ", orderNo='" + orderNo + '\'' +
                ", create_time='" + create_time + '\'' +
                ", setouttime='" + setouttime + '\'' +
                ", status='" + status + '\'' +
                ", phone='" + phone + '\'' +
                ", real_name='" + real_name + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", real_pay='" + real_pay + '\'' +
                ", reservation_address='" + reservation_address + '\'' +
                ", destination='" + destination + '\'' +
                ", distance='" + distance + '\'' +
                ", remote_fee='" + remote_fee + '\'' +
                ", road_toll='" + road_toll + '\'' +
                ", other_charges='" + other_charges + '\'' +
                ", score=" + score +
                ", content='" + content + '\'' +
                '}';
    }
}
