/*
 * Adds a plate number and a speed to the position fields that DriverInfo keeps. Both are set once
 * in the constructor, and toString appends the DriverInfo text.
 */
package com.quaralix.czddsj.bean;

/**
 * A nearby car: the driver's position plus the car's plate number and speed.
 */
public class CarInfo extends DriverInfo {
    private String plate_no;
    private double speed;

    /**
     * The argument order differs from the field order: plate_no comes third, between nick_name and
     * the DriverInfo doubles, and speed comes last.
     */
    public CarInfo(String phone, String nick_name, String plate_no, double orientation, double id, double latitude, double longitude, double speed) {
        super(phone, nick_name, orientation, id, latitude, longitude);
        this.plate_no = plate_no;
        this.speed = speed;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "CarInfo{plate_no='" + plate_no + '\'' + ", speed=" + speed + ", " + super.toString() + '}';
    }
}
