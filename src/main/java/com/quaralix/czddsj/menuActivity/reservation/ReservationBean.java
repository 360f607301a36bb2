/*
 * One reservation order as fastjson reads it: order id, order number, set-out time, pickup
 * address, destination and phone, all kept as Strings. A default constructor and getters and
 * setters are provided so fastjson can fill the fields.
 */
package com.quaralix.czddsj.menuActivity.reservation;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * One reservation order (/api/order/yuyuedingdan) parsed by fastjson; the phone arrives encrypted.
 */
public class ReservationBean extends BaseBean {

    @JSONField(name = "orderId")
    private String orderId;
    /**
     * The JSON key "no" is read into orderNo, so the field name and the key differ.
     */
    @JSONField(name = "no")
    private String orderNo;
    @JSONField(name = "setouttime")
    private String setouttime;
    @JSONField(name = "reservation_address")
    private String reservation_address;
    @JSONField(name = "destination")
    private String destination;
    /**
     * Stored as received; no decryption happens in this class.
     */
    @JSONField(name = "phone")
    private String phone;

    public ReservationBean() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSetouttime() {
        return setouttime;
    }

    public void setSetouttime(String setouttime) {
        this.setouttime = setouttime;
    }

    public String getReservation_address() {
        return reservation_address;
    }

    public void setReservation_address(String reservation_address) {
        this.reservation_address = reservation_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
