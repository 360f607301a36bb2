/*
 * Collects one trip that the driver publishes and serves as the fastjson body of the request. The
 * constructor fixes the four choices made before the form is filled: record type, publisher type,
 * seats and the pooling flag. Setters then add times, both cities with their adcodes, addresses,
 * coordinates, distance, prices and, for parcels, the consignee. Several JSON keys differ from the
 * Java names, so the @JSONField name is what the server sees.
 */
package com.quaralix.czddsj.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.traver.bean.TraverAmount;
import java.math.BigDecimal;

/**
 * 发布行程: what PublishTraverActivity sends.
 */
public class PublishTraverParams extends BaseParams {
    @JSONField(name = "recordType")
    private BigDecimal recordType;  // 1 市内, 2 城际, 3 寄货
    @JSONField(name = "type")
    private BigDecimal type;  // 1 司机发布
    @JSONField(name = "totalPeople")
    private int totalPeople;  // 座位数
    @JSONField(name = "pdFlag")
    private int pdFlag;  // 1 可拼车
    /**
     * Taken from the chosen TraverAmount by setTraverAmount; there is no direct setter.
     */
    @JSONField(name = "typeId")
    private BigDecimal typeId;  // 计价类型
    /**
     * pinCheAmount, baoCheAmount and jiHuoAmount are independent. Nothing here checks which of
     * them matches recordType or pdFlag.
     */
    @JSONField(name = "pinCheAmount")
    private BigDecimal pinCheAmount;
    @JSONField(name = "baoCheAmount")
    private BigDecimal baoCheAmount;
    @JSONField(name = "jiHuoAmount")
    private BigDecimal jiHuoAmount;
    /**
     * Sent as startTime. It starts as an empty string, not null, so an unset time reads as ""
     * through getTimeStart; endTime starts the same way.
     */
    @JSONField(name = "startTime")
    private String timeStart = "";  // yyyy-MM-dd HH:mm
    @JSONField(name = "endTime")
    private String timeEnd = "";
    @JSONField(name = "startCity")
    private String startCity;
    /**
     * Sent as sCityCode. It holds the start city's adcode, kept beside the display name in
     * startCity.
     */
    @JSONField(name = "sCityCode")
    private String startCityAdcode;
    @JSONField(name = "reservationAddress")
    private String reservationAddress = "";
    /**
     * Coordinates are plain doubles, so an unset point is 0.0, 0.0 rather than null.
     */
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;
    @JSONField(name = "endCity")
    private String endCity;
    /**
     * Sent as eCityCode. It is set only through setEndCityAdcode and has no getter here.
     */
    @JSONField(name = "eCityCode")
    private String endCityAdcode;
    @JSONField(name = "destination")
    private String destination = "";
    @JSONField(name = "endLatitude")
    private double endLatitude;
    @JSONField(name = "endLongitude")
    private double endLongitude;
    @JSONField(name = "distance")
    private double distance;  // 千米
    /**
     * consigneeName and consigneePhone have setters only and stay null unless set.
     */
    @JSONField(name = "consigneeName")
    private String consigneeName;  // 寄货人
    @JSONField(name = "consigneePhone")
    private String consigneePhone;

    /**
     * Every other field keeps its default (null, 0, or "" for times and addresses) until a setter
     * runs. By the field comments, (new BigDecimal(2), new BigDecimal(1), 4, 1) starts a 城际 trip
     * published by the driver with 4 seats that allows pooling.
     */
    public PublishTraverParams(BigDecimal recordType, BigDecimal type, int totalPeople, int pdFlag) {
        this.recordType = recordType;
        this.type = type;
        this.totalPeople = totalPeople;
        this.pdFlag = pdFlag;
    }

    /**
     * Keeps the fare kind the shown prices belong to (typeId of the fare).
     */
    public void setTraverAmount(TraverAmount traverAmount) {
        // Only the typeId is copied, not the prices, so the three amount setters must still be
        // called. A null fare clears typeId instead of throwing.
        this.typeId = traverAmount != null ? traverAmount.getTypeId() : null;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }

    public BigDecimal getPinCheAmount() {
        return pinCheAmount;
    }

    public void setPinCheAmount(BigDecimal pinCheAmount) {
        this.pinCheAmount = pinCheAmount;
    }

    public BigDecimal getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(BigDecimal baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
    }

    public void setJiHuoAmount(BigDecimal jiHuoAmount) {
        this.jiHuoAmount = jiHuoAmount;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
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

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndCityAdcode(String endCityAdcode) {
        this.endCityAdcode = endCityAdcode;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }
}
