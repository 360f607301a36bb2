/*
 * Maps a pushed carpool order through fastjson. Each @JSONField binds a field to the JSON key of
 * the same name, and fastjson fills a new instance through the no-argument constructor and the
 * setters. The field comments give units and what the type codes mean. Numbers arrive as int,
 * BigDecimal or boolean, while times stay strings. toString prints all eleven fields for logging.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * A pushed carpool (顺风车) order, parsed by fastjson through the key names below.
 */
public class TraverOrderBean extends BaseBean {
    /**
     * The key names are spelled out, so renaming a Java field does not change which JSON key fills
     * it.
     */
    @JSONField(name = "id")
    private int id; // 订单编号
    /**
     * This is a BigDecimal, so compare codes with intValue or compareTo. BigDecimal.equals also
     * checks scale, so 49 and 49.0 are not equal.
     */
    @JSONField(name = "type")
    private BigDecimal type; // 49 市内, 50 城际, 51 寄货
    /**
     * toString keeps the scale the JSON gave, e.g. 12.50 prints as 12.50, not 12.5.
     */
    @JSONField(name = "distance")
    private BigDecimal distance; // 行程距离(千米)
    /**
     * Stays false when the key is absent from the JSON, the same as an explicit false.
     */
    @JSONField(name = "pdFlag")
    private boolean pdFlag; // 是否拼车
    /**
     * The milliseconds are held as text, so parse them with Long.parseLong before comparing; as
     * strings "999" sorts after "1000".
     */
    @JSONField(name = "startTime")
    private String startTime; // 最早出发时间(毫秒)
    @JSONField(name = "endTime")
    private String endTime; // 最晚出发时间(毫秒)
    @JSONField(name = "mess")
    private String mess; // 备注
    @JSONField(name = "startCity")
    private String startCity; // 出发城市
    @JSONField(name = "endCity")
    private String endCity; // 目的城市
    @JSONField(name = "reservationAddress")
    private String reservationAddress; // 出发地址
    @JSONField(name = "destination")
    private String destination; // 目的地

    /**
     * Declaring any other constructor would remove Java's implicit one, so this explicit empty
     * constructor keeps fastjson's create-then-set path working.
     */
    public TraverOrderBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(boolean pdFlag) {
        this.pdFlag = pdFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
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

    @Override
    public String toString() {
        return "TraverOrderBean{id=" + id
                + ", type=" + type
                + ", distance=" + distance
                + ", pdFlag=" + pdFlag
                + ", startTime='" + startTime + '\''
                + ", endTime='" + endTime + '\''
                + ", mess='" + mess + '\''
                + ", startCity='" + startCity + '\''
                + ", endCity='" + endCity + '\''
                + ", reservationAddress='" + reservationAddress + '\''
                + ", destination='" + destination + '\''
                + '}';
    }
}
