/*
 * One recharge bonus tier: fastjson maps the keys base_amount and given_gmount into doubles of the
 * same names.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * <br>功能简述:充值送的item.
 */

public class RechargeGiveItem extends BaseBean {

    /**
     * Stored as a double, so 0.1 is kept as the nearest binary value rather than exactly one
     * tenth.
     */
    @JSONField(name = "base_amount")
    private double base_amount;

    @JSONField(name = "given_gmount")
    private double given_gmount;

    public RechargeGiveItem() {
    }

    /**
     * Nothing ties the two values together, so base 100 with given 0, or given above base, is
     * accepted as is.
     */
    public RechargeGiveItem(double base_amount, double given_gmount) {
        this.base_amount = base_amount;
        this.given_gmount = given_gmount;
    }

    public double getBase_amount() {
        return base_amount;
    }

    public void setBase_amount(double base_amount) {
        this.base_amount = base_amount;
    }

    public double getGiven_gmount() {
        return given_gmount;
    }

    public void setGiven_gmount(double given_gmount) {
        this.given_gmount = given_gmount;
    }

    @Override
    public String toString() {
        return "RechargeGiveItem{" +
                "base_amount=" + base_amount +
                ", given_gmount=" + given_gmount +
                '}';
    }
}
