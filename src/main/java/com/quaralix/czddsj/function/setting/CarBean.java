/*
 * One car of the driver, read from JSON keys id and plate_no. The field keeps the plate_no
 * spelling, so its accessors are getPlate_no and setPlate_no.
 */
package com.quaralix.czddsj.function.setting;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * 司机的车辆（设置页只用列表是否为空）
 */
public class CarBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "plate_no")
    private String plate_no;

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
}
