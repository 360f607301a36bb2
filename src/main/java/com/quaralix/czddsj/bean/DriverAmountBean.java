/*
 * Carries four driver amount figures, each a BigDecimal that fastjson fills from the keys ye,
 * today, yesterday and month.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

public class DriverAmountBean extends BaseBean{

    /**
     * BigDecimal keeps decimal amounts exact: 0.1 plus 0.2 gives 0.3, unlike double. Each of the
     * four fields stays null until it is set.
     */
    @JSONField(name="ye")
    private BigDecimal ye;
    @JSONField(name="today")
    private BigDecimal today;
    @JSONField(name="yesterday")
    private BigDecimal yesterday;
    @JSONField(name="month")
    private BigDecimal month;

    public DriverAmountBean() {
    }

    /**
     * Stores the four references as given. BigDecimal is immutable, so the stored values cannot
     * change afterwards.
     */
    public DriverAmountBean(BigDecimal ye, BigDecimal today, BigDecimal yesterday, BigDecimal month) {
        this.ye = ye;
        this.today = today;
        this.yesterday = yesterday;
        this.month = month;
    }

    public BigDecimal getYe() {
        return ye;
    }

    public void setYe(BigDecimal ye) {
        this.ye = ye;
    }

    public BigDecimal getToday() {
        return today;
    }

    public void setToday(BigDecimal today) {
        this.today = today;
    }

    public BigDecimal getYesterday() {
        return yesterday;
    }

    public void setYesterday(BigDecimal yesterday) {
        this.yesterday = yesterday;
    }

    public BigDecimal getMonth() {
        return month;
    }

    public void setMonth(BigDecimal month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // BigDecimal.toString can use exponent form, so a value of scale -3 prints as 1E+3, and a
        // null field prints as null.
        return "DriverAmountBean{" +
                "ye=" + ye +
                ", today=" + today +
                ", yesterday=" + yesterday +
                ", month=" + month +
                '}';
    }
}
