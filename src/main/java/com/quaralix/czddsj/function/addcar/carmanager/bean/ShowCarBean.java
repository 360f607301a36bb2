/*
 * One car as listed in car management, parsed by its JSONField keys, carrying both ids and display
 * names for brand, model and type. It is Serializable so AddCarInfoActivity can read it from the
 * intent bundle under "showCarBean" and prefill its form. carStatus stays a String code.
 */
package com.quaralix.czddsj.function.addcar.carmanager.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.io.Serializable;

/**
 * 车辆管理列表中的一辆车；carStatus：1 已通过，2 未通过，其它 审核中
 */
public class ShowCarBean extends BaseBean implements Serializable {
    /**
     * An int here but a String in AddCarBean; the edit screen converts it with String.valueOf.
     */
    @JSONField(name = "id")
    private int id;
    /**
     * Each id and name pair splits the same way in the form: ids go into the request, names into
     * the labels.
     */
    @JSONField(name = "brandId")
    private String brandId;
    @JSONField(name = "brandName")
    private String brandName;
    @JSONField(name = "modelId")
    private String modelId;
    @JSONField(name = "modelName")
    private String modelName;
    @JSONField(name = "plateNumber")
    private String plateNumber;
    @JSONField(name = "color")
    private String color;
    @JSONField(name = "distance")
    private String distance;
    @JSONField(name = "vin")
    private String vin;
    @JSONField(name = "carType")
    private String carType;
    @JSONField(name = "typeName")
    private String typeName;
    @JSONField(name = "carStatus")
    private String carStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * Prints only id, brand name, model name and plate, e.g. ShowCarBean{id=3, brandName='x',
     * modelName='y', plateNumber='z'}; colour, VIN, type and status are left out.
     */
    @Override
    public String toString() {
        return "ShowCarBean{id=" + id + ", brandName='" + brandName + "', modelName='" + modelName
                + "', plateNumber='" + plateNumber + "'}";
    }
}
