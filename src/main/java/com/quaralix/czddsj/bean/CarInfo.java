package com.quaralix.czddsj.bean;

/**
 * A nearby car's position and speed.
 */
public class CarInfo {
    private String phone;
    private String nick_name;
    private String plate_no;
    private double orientation;
    private double id;
    private double latitude;
    private double longitude;
    private double speed;

    public CarInfo(String phone, String nick_name, String plate_no, double orientation, double id, double latitude, double longitude, double speed) {
        this.phone = phone;
        this.nick_name = nick_name;
        this.plate_no = plate_no;
        this.orientation = orientation;
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public double getOrientation() {
        return orientation;
    }

    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }

    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "CarInfo{phone='" + phone + '\''
                + ", nick_name='" + nick_name + '\''
                + ", plate_no='" + plate_no + '\''
                + ", orientation=" + orientation
                + ", id=" + id
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + ", speed=" + speed
                + '}';
    }
}
