/*
 * Holds one of the driver's own trips as fastjson decodes it, each field bound to the key of the
 * same name. The codes in type, pd, status and recordType arrive as BigDecimal, so callers read
 * them with intValue() after a null check. Coordinates are primitive doubles that stay 0 when
 * their key is absent, while prices are kept as strings. ExecutionZhuanXianBean extends this
 * class, so the special-line list reuses these fields, its adapter and its navigation.
 */
package com.quaralix.czddsj.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;
import java.math.BigDecimal;

/**
 * One trip of the driver's own (my trips), as the server sends it.
 */
public class ExecutionTraverBean extends BaseBean {
    /**
     * Sent back unchanged in the cancel, start and arrive params, and in the customer list and
     * choose requests of the trip's customer screen.
     */
    @JSONField(name = "id")
    private BigDecimal id;  // 行程id
    @JSONField(name = "type")
    private BigDecimal type;  // 1 发布的行程, 2 接的单
    @JSONField(name = "pd")
    private BigDecimal pd;  // 0 包车, 1 拼车, 2 寄货, 3 未定
    /**
     * ExecutionTraverPageFragment.navigate treats null or a value below 3 as not started and
     * routes from the driver to the trip start; 3 or more routes start to end, and starting a trip
     * sends 3.
     */
    @JSONField(name = "status")
    private BigDecimal status;  // 1 发布, 2 已接单, 3 已出发, 4 已到达, 5 已取消
    @JSONField(name = "recordType")
    private BigDecimal recordType;  // 1 市内, 2 城际, 3 寄货
    @JSONField(name = "startTime")
    private String startTime;
    @JSONField(name = "endTime")
    private String endTime;
    @JSONField(name = "startCity")
    private String startCity;
    @JSONField(name = "startAddress")
    private String startAddress;
    @JSONField(name = "endCity")
    private String endCity;
    @JSONField(name = "endAddress")
    private String endAddress;
    /**
     * Missing start or end coordinates leave 0, which navigation would then use as a real point.
     */
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;
    @JSONField(name = "endLatitude")
    private double endLatitude;
    @JSONField(name = "endLongitude")
    private double endLongitude;
    /**
     * Prices stay text, so they are shown as sent, with no rounding or arithmetic here.
     */
    @JSONField(name = "pinCheAmount")
    private String pinCheAmount;
    @JSONField(name = "baoCheAmount")
    private String baoCheAmount;
    @JSONField(name = "jiHuoAmount")
    private String jiHuoAmount;
    /**
     * May be null when the key is absent, unlike the primitive coordinates.
     */
    @JSONField(name = "distance")
    private BigDecimal distance;  // 千米

    /**
     * The no-argument constructor lets fastjson create the object before calling the setters.
     */
    public ExecutionTraverBean() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getPd() {
        return pd;
    }

    public void setPd(BigDecimal pd) {
        this.pd = pd;
    }

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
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

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getPinCheAmount() {
        return pinCheAmount;
    }

    public void setPinCheAmount(String pinCheAmount) {
        this.pinCheAmount = pinCheAmount;
    }

    public String getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(String baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
    }

    public String getJiHuoAmount() {
        return jiHuoAmount;
    }

    public void setJiHuoAmount(String jiHuoAmount) {
        this.jiHuoAmount = jiHuoAmount;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }
}
