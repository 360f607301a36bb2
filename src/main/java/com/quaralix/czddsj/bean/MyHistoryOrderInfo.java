/*
 * Holds one history order in two parts. The constructor fixes eight listing fields, and seven
 * detail fields (phone, real_name, setouttime, distance, remote_fee, road_toll, other_charges)
 * stay null until their setters run. Every value except id is a string, including amounts and
 * distance. toString prints all fifteen fields.
 */
package com.quaralix.czddsj.bean;

/**
 * One finished order in the driver's order history.
 */
public class MyHistoryOrderInfo {
    /**
     * This id is an int, while OrderInfo keeps a long id, so a value outside the int range cannot
     * be held here.
     */
    private int id;
    private String no;
    private String create_time;
    /**
     * status and pay_status are raw strings; this class gives them no meaning and does not check
     * their values.
     */
    private String status;
    private String pay_status;
    private String real_pay;
    private String reservation_address;
    private String destination;
    private String phone;
    private String real_name;
    private String setouttime;
    private String distance;
    /**
     * The fees and the distance are text, so a total needs each one parsed. A null fee must be
     * treated as absent, not as zero text.
     */
    private String remote_fee;
    private String road_toll;
    private String other_charges;

    /**
     * Only the listing fields are set here. A caller that shows details must also call the
     * setters, or getPhone, getDistance and the fee getters return null.
     */
    public MyHistoryOrderInfo(int id, String no, String create_time, String status, String pay_status, String real_pay, String reservation_address, String destination) {
        this.id = id;
        this.no = no;
        this.create_time = create_time;
        this.status = status;
        this.pay_status = pay_status;
        this.real_pay = real_pay;
        this.reservation_address = reservation_address;
        this.destination = destination;
    }

    public int getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getReal_pay() {
        return real_pay;
    }

    public String getReservation_address() {
        return reservation_address;
    }

    public String getDestination() {
        return destination;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSetouttime() {
        return setouttime;
    }

    public void setSetouttime(String setouttime) {
        this.setouttime = setouttime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRemote_fee() {
        return remote_fee;
    }

    public void setRemote_fee(String remote_fee) {
        this.remote_fee = remote_fee;
    }

    public String getRoad_toll() {
        return road_toll;
    }

    public void setRoad_toll(String road_toll) {
        this.road_toll = road_toll;
    }

    public String getOther_charges() {
        return other_charges;
    }

    public void setOther_charges(String other_charges) {
        this.other_charges = other_charges;
    }

    @Override
    public String toString() {
        // Prints the detail fields even when no setter has run; they show as the word null.
        return "MyHistoryOrderInfo{id=" + id
                + ", no='" + no + '\''
                + ", create_time='" + create_time + '\''
                + ", status='" + status + '\''
                + ", pay_status='" + pay_status + '\''
                + ", real_pay='" + real_pay + '\''
                + ", reservation_address='" + reservation_address + '\''
                + ", destination='" + destination + '\''
                + ", phone='" + phone + '\''
                + ", real_name='" + real_name + '\''
                + ", setouttime='" + setouttime + '\''
                + ", distance='" + distance + '\''
                + ", remote_fee='" + remote_fee + '\''
                + ", road_toll='" + road_toll + '\''
                + ", other_charges='" + other_charges + '\''
                + '}';
    }
}
