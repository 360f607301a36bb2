/*
 * One car model, read from JSON keys id and name. AddCarInfoActivity receives it with event 132,
 * puts id into the car's model and shows name.
 */
package com.quaralix.czddsj.function.addcar.choosemodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * 车辆型号
 */
public class ChooseModelBean extends BaseBean {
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
