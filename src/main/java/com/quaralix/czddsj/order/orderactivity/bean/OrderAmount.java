/*
 * Holds one order's fare breakdown: a fee type name and int id plus thirteen money amounts, each a
 * double. Every field carries a JSONField annotation whose key equals the field name, so the wire
 * key stays fixed even if a Java field is renamed. An instance is built either empty through the
 * no-arg constructor and filled by setters, or in one step through the all-args constructor.
 * CalOrderAmountRequest and CalOrderAmountArrivedRequest receive an instance in responseOk and
 * pass it on to OrderAmountView. No method here computes one amount from another or checks that
 * they agree.
 */
package com.quaralix.czddsj.order.orderactivity.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

public class OrderAmount extends BaseBean {

    /**
     * name : 费用类型名
     * typeId : 费用类型id
     * totalAmount : 订单总金额
     * baseAmount : 基础价
     * distanceAmount : 里程费
     * waitAmount : 等待时长费
     * timeAmount : 行车时长费
     * amountMinusCoupon : 订单金额抵扣优惠券
     * nightAmount : 夜间服务费
     * peakAmount : 高峰加时费
     * superDistanceAmount : 超里程费
     * cancelAmount : 取消费
     * roadTollFee : 路桥费
     * remoteFee : 远途费
     * otherFees : 其他费用
     */

    @JSONField(name = "name")
    private String name;
    /**
     * An int, so an instance whose typeId is never set holds 0, and that cannot be told apart from
     * a real id of 0.
     */
    @JSONField(name = "typeId")
    private int typeId;
    /**
     * Like every amount below, this is a double, so sums of these fields can carry binary rounding
     * error (0.1 + 0.2 gives 0.30000000000000004); round or format before display or comparison.
     */
    @JSONField(name = "totalAmount")
    private double totalAmount;
    @JSONField(name = "baseAmount")
    private double baseAmount;
    @JSONField(name = "distanceAmount")
    private double distanceAmount;
    @JSONField(name = "waitAmount")
    private double waitAmount;
    @JSONField(name = "timeAmount")
    private double timeAmount;
    /**
     * A value of its own that callers supply; nothing here derives it from totalAmount or from any
     * coupon.
     */
    @JSONField(name = "amountMinusCoupon")
    private double amountMinusCoupon;
    @JSONField(name = "nightAmount")
    private double nightAmount;
    @JSONField(name = "peakAmount")
    private double peakAmount;
    @JSONField(name = "superDistanceAmount")
    private double superDistanceAmount;
    @JSONField(name = "cancelAmount")
    private double cancelAmount;
    @JSONField(name = "roadTollFee")
    private double roadTollFee;
    @JSONField(name = "remoteFee")
    private double remoteFee;
    @JSONField(name = "otherFees")
    private double otherFees;

    /**
     * Leaves every amount at 0.0, typeId at 0 and name null until setters run; keep it so
     * instances can be created empty and filled field by field.
     */
    public OrderAmount() {
    }

    /**
     * Arguments are positional and thirteen of them are doubles, so swapping two amounts still
     * compiles; the order follows the field declarations, from name through otherFees.
     */
    public OrderAmount(String name, int typeId, double totalAmount, double baseAmount, double distanceAmount, double waitAmount, double timeAmount, double amountMinusCoupon, double nightAmount, double peakAmount, double superDistanceAmount, double cancelAmount, double roadTollFee, double remoteFee, double otherFees) {
        this.name = name;
        this.typeId = typeId;
        this.totalAmount = totalAmount;
        this.baseAmount = baseAmount;
        this.distanceAmount = distanceAmount;
        this.waitAmount = waitAmount;
        this.timeAmount = timeAmount;
        this.amountMinusCoupon = amountMinusCoupon;
        this.nightAmount = nightAmount;
        this.peakAmount = peakAmount;
        this.superDistanceAmount = superDistanceAmount;
        this.cancelAmount = cancelAmount;
        this.roadTollFee = roadTollFee;
        this.remoteFee = remoteFee;
        this.otherFees = otherFees;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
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

    public double getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(double waitAmount) {
        this.waitAmount = waitAmount;
    }

    public double getTimeAmount() {
        return timeAmount;
    }

    public void setTimeAmount(double timeAmount) {
        this.timeAmount = timeAmount;
    }

    public double getAmountMinusCoupon() {
        return amountMinusCoupon;
    }

    public void setAmountMinusCoupon(double amountMinusCoupon) {
        this.amountMinusCoupon = amountMinusCoupon;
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

    public double getRemoteFee() {
        return remoteFee;
    }

    public void setRemoteFee(double remoteFee) {
        this.remoteFee = remoteFee;
    }

    public double getOtherFees() {
        return otherFees;
    }

    public void setOtherFees(double otherFees) {
        this.otherFees = otherFees;
    }

    /**
     * Prints every field in declaration order; a null name shows as name='null'.
     */
    @Override
    public String toString() {
        return "OrderAmount{" +
                "name='" + name + '\'' +
                ", typeId=" + typeId +
                ", totalAmount=" + totalAmount +
                ", baseAmount=" + baseAmount +
                ", distanceAmount=" + distanceAmount +
                ", waitAmount=" + waitAmount +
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
