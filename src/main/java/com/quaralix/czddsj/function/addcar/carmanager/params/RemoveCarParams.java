/*
 * Holds one integer car-info id as a request parameter object, built either empty and then set, or
 * directly through the constructor.
 */
package com.quaralix.czddsj.function.addcar.carmanager.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

public class RemoveCarParams extends BaseParams {
    /**
     * The fastjson annotation pins the serialized key to carInfoId, so renaming the field won't
     * change the JSON.
     */
    @JSONField(name = "carInfoId")
    private int carInfoId;
    public RemoveCarParams() {
    }

    public RemoveCarParams(int carInfoId) {
        this.carInfoId = carInfoId;
    }

    public int getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(int carInfoId) {
        this.carInfoId = carInfoId;
    }

    @Override public String toString() {
        return "RemoveCarParams{" +
                "carInfoId=" + carInfoId +
                '}';
    }
}
