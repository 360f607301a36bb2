/*
 * Request fields for creating an order: city, region code, phone, start and destination text, and
 * the start coordinates. Values come only through the setters. Strings the caller skips stay null,
 * and skipped coordinates stay 0.0.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class CreateOrderParams extends BaseParams {
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "adcode")
    private String adcode;
    /**
     * This phone is whatever text the caller passes in, and nothing here transforms it.
     */
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "reservationAddress")
    private String reservationAddress;
    @JSONField(name = "destination")
    private String destination;
    /**
     * Only the start point is sent as coordinates, and the destination goes as text alone.
     */
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;

    /**
     * Unset latitude and longitude remain 0.0, which looks like a real position, so set both
     * before sending.
     */
    public CreateOrderParams() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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
}
