/*
 * Holds one immutable rebate entry. Its amount is a double, unlike the text amounts of the account
 * and withdrawal beans, so toString prints it without quotes.
 */
package com.quaralix.czddsj.bean;

/**
 * One rebate entry.
 */
public class MyFanLiInfo {
    private double amount;
    private String create_time;

    public MyFanLiInfo(double amount, String create_time) {
        this.amount = amount;
        this.create_time = create_time;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public String toString() {
        return "MyFanLiInfo{amount=" + amount
                + ", create_time='" + create_time + '\''
                + '}';
    }
}
