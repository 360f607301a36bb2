/*
 * One driver type from the server, read from JSON keys id and name. AddCarInfoActivity copies id
 * into the car's carType and shows name.
 */
package com.quaralix.czddsj.function.addcar;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * 司机类型（车辆类型）
 */
public class DriverTypeBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;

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
}
