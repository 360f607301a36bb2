/*
 * Position record: phone, nickname, orientation, id, latitude and longitude are set once in the
 * constructor and only read afterwards. CarInfo extends it with car details, and toString lists
 * every field.
 */
package com.quaralix.czddsj.bean;

/**
 * A nearby driver's position.
 */
public class DriverInfo {
    private String phone;
    private String nick_name;
    private double orientation;
    /**
     * The id is a double, so toString prints it with a decimal part; for example, 7 shows as 7.0.
     */
    private double id;
    private double latitude;
    private double longitude;

    /**
     * Latitude comes before longitude in the argument list, and swapping two doubles would still
     * compile.
     */
    public DriverInfo(String phone, String nick_name, double orientation, double id, double latitude, double longitude) {
        this.phone = phone;
        this.nick_name = nick_name;
        this.orientation = orientation;
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public double getOrientation() {
        return orientation;
    }

    public double getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "DriverInfo{phone='" + phone + '\''
                + ", nick_name='" + nick_name + '\''
                + ", orientation=" + orientation
                + ", id=" + id
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + '}';
    }
}
