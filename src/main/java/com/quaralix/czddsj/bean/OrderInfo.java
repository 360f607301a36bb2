/*
 * Carries one order between screens. Serializable lets it travel in an Intent or Bundle, so any
 * new field must also be serializable; today all are primitives or strings. The twenty-argument
 * constructor fixes the core order and route data, while car_id, waitMinutes, realDistance,
 * orderType, pdFlag and timeOut start at 0 or false until their setters run. distance and the
 * whole destination (both end coordinates and the text) stay settable, so a route end can change
 * without building a new object.
 */
package com.quaralix.czddsj.bean;

import java.io.Serializable;

/**
 * An order as ApiRequestHelper parses it from the server's order JSON; passed between screens in bundles.
 */
public class OrderInfo implements Serializable {
    /**
     * title and status are int codes; this class only stores them and assigns them no meaning.
     */
    private int title;
    private int status;
    private String phone;
    private String nick_name;
    private String head_portrait;
    private String no;
    private String setouttime;
    private String carType;
    private String serviceType;
    /**
     * A boolean read through isSet_out_flag; it is set only by the constructor.
     */
    private boolean set_out_flag;
    /**
     * The id is a long, wider than the int ids of the history and carpool beans.
     */
    private long id;
    private double distance;
    private double deduction;
    /**
     * The start point is fixed at construction, while the end pair has setters, so only the
     * destination side can move.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    private String reservationAddress;
    private String destination;
    private String remark;
    /**
     * These six fields are not in the constructor and default to 0, 0, 0.0, 0, false and 0; a
     * reader cannot tell an unset value from a real zero.
     */
    private int car_id;
    private int waitMinutes;
    /**
     * Separate from distance: setRealDistance leaves distance untouched, and toString prints both,
     * e.g. distance=12.0, realDistance=13.4.
     */
    private double realDistance;
    private int orderType;
    private boolean pdFlag;
    private int timeOut;

    /**
     * Several neighbouring parameters share a type, such as the four coordinate doubles and the
     * many strings, so a swapped pair compiles and only shows up as wrong data.
     */
    public OrderInfo(int title, int status, String phone, String nick_name, String head_portrait, String no, String setouttime, String carType, String serviceType, boolean set_out_flag, long id, double distance, double deduction, double startLatitude, double startLongitude, double endLatitude, double endLongitude, String reservationAddress, String destination, String remark) {
        this.title = title;
        this.status = status;
        this.phone = phone;
        this.nick_name = nick_name;
        this.head_portrait = head_portrait;
        this.no = no;
        this.setouttime = setouttime;
        this.carType = carType;
        this.serviceType = serviceType;
        this.set_out_flag = set_out_flag;
        this.id = id;
        this.distance = distance;
        this.deduction = deduction;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        this.reservationAddress = reservationAddress;
        this.destination = destination;
        this.remark = remark;
    }

    public int getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getNo() {
        return no;
    }

    public String getSetouttime() {
        return setouttime;
    }

    public String getCarType() {
        return carType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public boolean isSet_out_flag() {
        return set_out_flag;
    }

    public long getId() {
        return id;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDeduction() {
        return deduction;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    /**
     * Sets the latitude alone. Moving the destination also needs setEndLongitude and
     * setDestination, or the coordinates and the text disagree.
     */
    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getRemark() {
        return remark;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getWaitMinutes() {
        return waitMinutes;
    }

    public void setWaitMinutes(int waitMinutes) {
        this.waitMinutes = waitMinutes;
    }

    public double getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(double realDistance) {
        this.realDistance = realDistance;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(boolean pdFlag) {
        this.pdFlag = pdFlag;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Lists all twenty-six fields, including the six setter-only ones, in declaration order.
     */
    @Override
    public String toString() {
        return "OrderInfo{title=" + title
                + ", status=" + status
                + ", phone='" + phone + '\''
                + ", nick_name='" + nick_name + '\''
                + ", head_portrait='" + head_portrait + '\''
                + ", no='" + no + '\''
                + ", setouttime='" + setouttime + '\''
                + ", carType='" + carType + '\''
                + ", serviceType='" + serviceType + '\''
                + ", set_out_flag=" + set_out_flag
                + ", id=" + id
                + ", distance=" + distance
                + ", deduction=" + deduction
                + ", startLatitude=" + startLatitude
                + ", startLongitude=" + startLongitude
                + ", endLatitude=" + endLatitude
                + ", endLongitude=" + endLongitude
                + ", reservationAddress='" + reservationAddress + '\''
                + ", destination='" + destination + '\''
                + ", remark='" + remark + '\''
                + ", car_id=" + car_id
                + ", waitMinutes=" + waitMinutes
                + ", realDistance=" + realDistance
                + ", orderType=" + orderType
                + ", pdFlag=" + pdFlag
                + ", timeOut=" + timeOut
                + '}';
    }
}
