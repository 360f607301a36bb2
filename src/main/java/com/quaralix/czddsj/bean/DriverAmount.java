package com.quaralix.czddsj.bean;

/**
 * The driver's balance and income figures from /api/driver/amount.
 */
public class DriverAmount {
    private double ye;
    private double today;
    private double yesterday;
    private double month;

    public DriverAmount(double ye, double today, double yesterday, double month) {
        this.ye = ye;
        this.today = today;
        this.yesterday = yesterday;
        this.month = month;
    }

    public double getYe() {
        return ye;
    }

    public void setYe(double ye) {
        this.ye = ye;
    }

    public double getToday() {
        return today;
    }

    public void setToday(double today) {
        this.today = today;
    }

    public double getYesterday() {
        return yesterday;
    }

    public void setYesterday(double yesterday) {
        this.yesterday = yesterday;
    }

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return "DriverAmount{ye=" + ye
                + ", today=" + today
                + ", yesterday=" + yesterday
                + ", month=" + month
                + '}';
    }
}
