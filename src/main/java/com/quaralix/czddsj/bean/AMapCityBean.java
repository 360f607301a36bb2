/*
 * Immutable region record: id, name, adcode, citycode, level and parent are set in the constructor
 * and only read afterwards. It is Serializable, so it can travel in an Intent or Bundle, and
 * toString lists every field.
 */
package com.quaralix.czddsj.bean;

import java.io.Serializable;

/**
 * 行政区：省、市、区县，parent 为上级的 adcode.
 */
public class AMapCityBean implements Serializable {

    private int id;
    private String name;
    private String adcode;
    private String citycode;
    private String level;
    /**
     * parent is an int while adcode is a String, so matching a child to its parent needs a
     * conversion; for example, parent 12 matches adcode "12".
     */
    private int parent;

    public AMapCityBean(int id, String name, String adcode, String citycode, String level, int parent) {
        this.id = id;
        this.name = name;
        this.adcode = adcode;
        this.citycode = citycode;
        this.level = level;
        this.parent = parent;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getLevel() {
        return level;
    }

    public int getParent() {
        return parent;
    }

    @Override
    public String toString() {
        return "AMapCityBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", adcode='" + adcode + '\'' +
                ", citycode='" + citycode + '\'' +
                ", level='" + level + '\'' +
                ", parent=" + parent +
                '}';
    }
}
