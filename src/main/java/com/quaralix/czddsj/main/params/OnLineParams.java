/*
 * Request for changing the driver's online state. Status and type are sent as strings, and the car
 * id as a BigDecimal.
 */
package com.quaralix.czddsj.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;
import java.math.BigDecimal;

public class OnLineParams extends BaseParams {
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "type")
    private String type;
    /**
     * BigDecimal keeps the id exact. Build it with new BigDecimal(String) or
     * BigDecimal.valueOf(long) rather than from a double.
     */
    @JSONField(name = "carId")
    private BigDecimal carId;

    public OnLineParams() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getCarId() {
        return carId;
    }

    public void setCarId(BigDecimal carId) {
        this.carId = carId;
    }
}
