/*
 * A vehicle as fastjson maps it from JSON: id, plate number, type, colour, brand and model, all
 * held as strings. A missing key leaves that field null.
 */
package com.quaralix.czddsj.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

public class CarBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    /**
     * The field keeps the JSON key's underscore spelling, so its getter and setter carry it too.
     */
    @JSONField(name = "plate_no")
    private String plate_no;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "color")
    private String color;
    @JSONField(name = "brand")
    private String brand;
    @JSONField(name = "model")
    private String model;

    /**
     * The public no-argument constructor lets fastjson create the object before filling the
     * fields.
     */
    public CarBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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
}
