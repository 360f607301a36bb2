package com.quaralix.czddsj.bean;

import java.math.BigDecimal;

/**
 * The driver's balance and income figures from /api/driver/amount, as ApiRequestHelper parses
 * them into doubles; the same figures DriverAmountBean holds.
 */
public class DriverAmount extends DriverAmountBean {

    public DriverAmount(double ye, double today, double yesterday, double month) {
        super(BigDecimal.valueOf(ye), BigDecimal.valueOf(today), BigDecimal.valueOf(yesterday), BigDecimal.valueOf(month));
    }
}
