/*
 * Serializable fee breakdown for one order: a name, a type id, a total, an amount after coupon,
 * and separate double charges. The charges are base, distance, time, waiting, night, peak,
 * over-distance, cancellation, road toll, remote and other fees. The full constructor sets ten
 * fields; the short one passes an empty name and zero surcharges to it. Nothing here sums the
 * parts, so totalAmount is whatever the caller supplies.
 */
package com.quaralix.czddsj.bean;

import java.io.Serializable;

/**
 * 我的订单费用
 */

public class MyOrderAmount implements Serializable {
    private String name;
    private String typeId;

    /**
     * No constructor fills this, so it stays 0.0 unless setAmountMinusCoupon is called.
     */
    private double amountMinusCoupon;// 减去优惠券金额

    /**
     * Stored as given, with no check against the parts: base 10 plus distance 5 alongside a total
     * of 20 is kept unchanged.
     */
    private double totalAmount;
    // 起步费
    private double baseAmount;
    // 里程费
    private double distanceAmount;
    // 时长
    private double timeAmount;

    /**
     * No constructor sets this field or the road toll, remote and other fees below, so each stays
     * 0.0 until its setter runs.
     */
    private double waitAmount;
    // 夜间费
    private double nightAmount;
    // 高峰费
    private double peakAmount;
    // 超里程费
    private double superDistanceAmount;
    // 取消费
    private double cancelAmount;

    // 过路费
    private double roadTollFee;
    // 远程费
    private double remoteFee;
    // 其它费用
    private double otherFees;

    /**
     * Sets ten of the fifteen fields. amountMinusCoupon, waitAmount, roadTollFee, remoteFee and
     * otherFees keep 0.0.
     */
    public MyOrderAmount(String name, String typeId,
                         double totalAmount, double baseAmount,
                         double distanceAmount, double timeAmount,
                         double nightAmount, double peakAmount,
                         double superDistanceAmount, double cancelAmount) {
        this.name = name;
        this.typeId = typeId;
        this.totalAmount = totalAmount;
        this.baseAmount = baseAmount;
        this.distanceAmount = distanceAmount;
        this.timeAmount = timeAmount;
        this.nightAmount = nightAmount;
        this.peakAmount = peakAmount;
        this.superDistanceAmount = superDistanceAmount;
        this.cancelAmount = cancelAmount;
    }

    public MyOrderAmount(String typeId, double totalAmount, double baseAmount, double distanceAmount, double timeAmount) {
        // Delegates with name "" (not null) and night, peak, over-distance and cancel set to 0.
        // For example, ("1", 30, 10, 15, 5) gives typeId "1", total 30.0, base 10.0, distance
        // 15.0, time 5.0 and the other four at 0.0.
        this("", typeId, totalAmount, baseAmount, distanceAmount,timeAmount, 0, 0, 0, 0);
    }

    /**
     * Leaves name and typeId null and every amount at 0.0, so the object is filled through
     * setters.
     */
    public MyOrderAmount() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public double getAmountMinusCoupon() {
        return amountMinusCoupon;
    }

    public void setAmountMinusCoupon(double amountMinusCoupon) {
        this.amountMinusCoupon = amountMinusCoupon;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public double getDistanceAmount() {
        return distanceAmount;
    }

    public void setDistanceAmount(double distanceAmount) {
        this.distanceAmount = distanceAmount;
    }

    public double getTimeAmount() {
        return timeAmount;
    }

    public void setTimeAmount(double timeAmount) {
        this.timeAmount = timeAmount;
    }

    public double getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(double waitAmount) {
        this.waitAmount = waitAmount;
    }

    public double getNightAmount() {
        return nightAmount;
    }

    public void setNightAmount(double nightAmount) {
        this.nightAmount = nightAmount;
    }

    public double getPeakAmount() {
        return peakAmount;
    }

    public void setPeakAmount(double peakAmount) {
        this.peakAmount = peakAmount;
    }

    public double getSuperDistanceAmount() {
        return superDistanceAmount;
    }

    public void setSuperDistanceAmount(double superDistanceAmount) {
        this.superDistanceAmount = superDistanceAmount;
    }

    public double getCancelAmount() {
        return cancelAmount;
    }

    public void setCancelAmount(double cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    public double getRoadTollFee() {
        return roadTollFee;
    }

    public void setRoadTollFee(double roadTollFee) {
        this.roadTollFee = roadTollFee;
    }

    public double getOtherFees() {
        return otherFees;
    }

    public void setOtherFees(double otherFees) {
        this.otherFees = otherFees;
    }

    public double getRemoteFee() {
        return remoteFee;
    }

    public void setRemoteFee(double remoteFee) {
        this.remoteFee = remoteFee;
    }

    @Override
    public String toString() {
        // Doubles print in Java's default form, so 10 shows as 10.0 and 12.5 as 12.5. Name and
        // typeId appear in single quotes, and a null name prints as 'null'.
        return "MyOrderAmount{" +
                "name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", totalAmount=" + totalAmount +
                ", baseAmount=" + baseAmount +
                ", distanceAmount=" + distanceAmount +
                ", timeAmount=" + timeAmount +
                ", amountMinusCoupon=" + amountMinusCoupon +
                ", nightAmount=" + nightAmount +
                ", peakAmount=" + peakAmount +
                ", superDistanceAmount=" + superDistanceAmount +
                ", cancelAmount=" + cancelAmount +
                ", roadTollFee=" + roadTollFee +
                ", remoteFee=" + remoteFee +
                ", otherFees=" + otherFees +
                '}';
    }
}
