/*
 * Carries one nearby car as parsed by fastjson: a status code, a nickname, an id and a
 * latitude/longitude pair. Each field is bound to a JSON key of the same name through JSONField,
 * so getNick_name and setNick_name work on the nick_name key.
 */
package com.quaralix.czddsj.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

public class NearCarBean extends BaseBean {
    /**
     * Named status values 3 and 4; nothing in this class checks that statusg holds one of them, so
     * any int from the JSON is kept.
     */
    public static final int STATUS_FREE=3;
    public static final int STATUS_BUSY=4;

    @JSONField(name = "statusg")
    private int statusg;
    @JSONField(name = "nick_name")
    private String nick_name;
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "latitude")
    private double latitude;
    @JSONField(name = "longitude")
    private double longitude;

    public NearCarBean() {
    }

    /**
     * Arguments go status, nickname, id, latitude, longitude; swapping the last two still compiles
     * but puts the car somewhere else.
     */
    public NearCarBean(int statusg, String nick_name, int id, double latitude, double longitude) {
        this.statusg = statusg;
        this.nick_name = nick_name;
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getStatusg() {
        return statusg;
    }

    public void setStatusg(int statusg) {
        this.statusg = statusg;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    @Override
    public String toString() {
        // Prints every field, for example NearCarBean{statusg=3, nick_name='A', id=7,
        // latitude=30.5, longitude=114.3}; a null nickname prints as 'null'.
        return "NearCarBean{" +
                "statusg=" + statusg +
                ", nick_name='" + nick_name + '\'' +
                ", id=" + id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
