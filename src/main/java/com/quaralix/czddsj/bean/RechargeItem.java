/*
 * Holds three recharge amounts received under the JSON keys deposit_amount1 to deposit_amount3.
 * They are kept as strings, so callers must parse them before any arithmetic, and each stays null
 * until set.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * <br>功能简述:充值item.
 */

public class RechargeItem extends BaseBean{

    /**
     * As a String, a value such as "50.00" keeps its formatting. Double.parseDouble throws on a
     * null value or on non-numeric text.
     */
    @JSONField(name = "deposit_amount1")
    private String deposit_amount1;

    @JSONField(name = "deposit_amount2")
    private String deposit_amount2;

    @JSONField(name = "deposit_amount3")
    private String deposit_amount3;

    public RechargeItem() {
    }

    /**
     * Takes the three amounts in slot order and stores null or empty strings unchanged.
     */
    public RechargeItem(String deposit_amount1, String deposit_amount2, String deposit_amount3) {
        this.deposit_amount1 = deposit_amount1;
        this.deposit_amount2 = deposit_amount2;
        this.deposit_amount3 = deposit_amount3;
    }

    public String getDeposit_amount1() {
        return deposit_amount1;
    }

    public void setDeposit_amount1(String deposit_amount1) {
        this.deposit_amount1 = deposit_amount1;
    }

    public String getDeposit_amount2() {
        return deposit_amount2;
    }

    public void setDeposit_amount2(String deposit_amount2) {
        this.deposit_amount2 = deposit_amount2;
    }

    public String getDeposit_amount3() {
        return deposit_amount3;
    }

    public void setDeposit_amount3(String deposit_amount3) {
        this.deposit_amount3 = deposit_amount3;
    }

    @Override
    public String toString() {
        // Wraps each amount in single quotes, so a null slot prints as 'null' and an empty one as
        // ''.
        return "RechargeItem{" +
                "deposit_amount1='" + deposit_amount1 + '\'' +
                ", deposit_amount2='" + deposit_amount2 + '\'' +
                ", deposit_amount3='" + deposit_amount3 + '\'' +
                '}';
    }
}
