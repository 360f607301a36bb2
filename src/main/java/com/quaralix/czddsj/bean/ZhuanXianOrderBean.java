/*
 * Holds one order record read from JSON through fastjson. Each field carries a JSONField name
 * giving its JSON key, the no-argument constructor and setters let the parser fill an instance,
 * and the getters and toString expose the values afterwards.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

public class ZhuanXianOrderBean extends BaseBean {
    /**
     * Keys come from these annotations rather than the field names, so renaming a field keeps the
     * JSON key as long as its annotation stays unchanged.
     */
    @JSONField(name = "id")
    private int id; //	订单编号
    @JSONField(name = "createTime")
    private String createTime; // 创建订单时间
    /**
     * This key is snake_case unlike its neighbours, and the getter and setter keep the underscore
     * too, as getNick_name and setNick_name.
     */
    @JSONField(name = "nick_name")
    private String nick_name; //	乘车用户姓名
    @JSONField(name = "phone")
    private String phone;     //电话
    @JSONField(name = "reservationAddress")
    private String reservationAddress; // 乘车地址
    @JSONField(name = "destination")
    private String destination; //目的地
    @JSONField(name = "orderType")
    private BigDecimal orderType; //	接单类型
    @JSONField(name = "type")
    private BigDecimal type;             // 类型
    @JSONField(name = "distance")
    private BigDecimal distance;         // 距离
    @JSONField(name = "pdFlag")
    private boolean pdFlag;             //  是否拼车
    @JSONField(name = "people")
    private BigDecimal people;        //	乘车人数

    /**
     * Lets deserialization create an empty instance before the fields are set.
     */
    public ZhuanXianOrderBean() {
    }

    /**
     * Parameters follow the field order. type and distance are adjacent BigDecimal parameters, so
     * passing them swapped still compiles.
     */
    public ZhuanXianOrderBean(int id, String createTime, String nick_name, String phone, String reservationAddress, String destination, BigDecimal orderType, BigDecimal type, BigDecimal distance, boolean pdFlag, BigDecimal people) {
        this.id = id;
        this.createTime = createTime;
        this.nick_name = nick_name;
        this.phone = phone;
        this.reservationAddress = reservationAddress;
        this.destination = destination;
        this.orderType = orderType;
        this.type = type;
        this.distance = distance;
        this.pdFlag = pdFlag;
        this.people = people;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public BigDecimal getOrderType() {
        return orderType;
    }

    public void setOrderType(BigDecimal orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    /**
     * The boolean getter uses the is prefix, which gives the bean property name pdFlag.
     */
    public boolean isPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(boolean pdFlag) {
        this.pdFlag = pdFlag;
    }

    public BigDecimal getPeople() {
        return people;
    }

    public void setPeople(BigDecimal people) {
        this.people = people;
    }

    @Override
    public String toString() {
        // Quotes the text fields but not the numbers or the flag. Null values print as null, so a
        // missing destination shows as destination='null'.
        return "ZhuanXianOrderBean{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", phone='" + phone + '\'' +
                ", reservationAddress='" + reservationAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", orderType=" + orderType +
                ", type=" + type +
                ", distance=" + distance +
                ", pdFlag=" + pdFlag +
                ", people=" + people +
                '}';
    }
}
