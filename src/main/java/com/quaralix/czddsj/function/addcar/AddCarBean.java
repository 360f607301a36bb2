/*
 * Holds the car data that AddCarInfoActivity collects and passes to SaveCarPresenter. The
 * JSONField annotations map each field to a JSON key of the same name. Every value is a String,
 * including id and distance.
 */
package com.quaralix.czddsj.function.addcar;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * 添加/修改车辆的参数；id 为空时新增
 */
public class AddCarBean extends BaseParams {
    /**
     * Set only on the edit path, where the int id of ShowCarBean becomes text, e.g. 42 becomes
     * "42".
     */
    @JSONField(name = "id")
    private String id;
    /**
     * Brand and model hold ids, not display names; the names go only to the form's text views.
     */
    @JSONField(name = "brand")
    private String brand;
    @JSONField(name = "model")
    private String model;
    @JSONField(name = "color")
    private String color;
    @JSONField(name = "distance")
    private String distance;
    @JSONField(name = "plateNumber")
    private String plateNumber;
    @JSONField(name = "vin")
    private String vin;
    @JSONField(name = "picture")
    private String picture;
    @JSONField(name = "carType")
    private String carType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
