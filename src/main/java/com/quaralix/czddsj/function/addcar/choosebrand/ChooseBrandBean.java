/*
 * One car brand, read from JSON keys id, name and logo. AddCarInfoActivity receives it with event
 * 130, stores its id in the car and reposts it sticky with code 9 for the model picker.
 */
package com.quaralix.czddsj.function.addcar.choosebrand;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * 车辆品牌
 */
public class ChooseBrandBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "logo")
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
