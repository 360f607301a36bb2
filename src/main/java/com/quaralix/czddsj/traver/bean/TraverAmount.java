/*
 * Holds one set of amount figures as nine BigDecimal fields, each mapped by fastjson's JSONField
 * to a JSON key of the same name. The class only stores and returns values. No setter validates or
 * computes anything, so totalAmount is not derived from the other amounts here, and any field may
 * stay null.
 */
package com.quaralix.czddsj.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

public class TraverAmount extends BaseBean {
	/**
	 * The annotation fixes the JSON key, so renaming a field in Java leaves the wire name
	 * unchanged unless the annotation is edited too.
	 */
	@JSONField(name = "baseAmount")
	private BigDecimal baseAmount;
	@JSONField(name = "minAmount")
	private BigDecimal minAmount;
	@JSONField(name = "distanceAmount")
	private BigDecimal distanceAmount;
	@JSONField(name = "totalAmount")
	private BigDecimal totalAmount;
	/**
	 * pdFlag and typeId are BigDecimal like the amounts. Compare them with compareTo rather than
	 * equals, because equals also checks scale, so 1 and 1.0 are not equal.
	 */
	@JSONField(name = "pdFlag")
	private BigDecimal pdFlag;
	@JSONField(name = "waitAmount")
	private BigDecimal waitAmount;
	@JSONField(name = "typeId")
	private BigDecimal typeId;
	@JSONField(name = "timeAmount")
	private BigDecimal timeAmount;
	@JSONField(name = "addAmount")
	private BigDecimal addAmount;

	/**
	 * The no-arg constructor lets fastjson create an empty instance and fill it through the
	 * setters.
	 */
	public TraverAmount() {
	}

	/**
	 * Stores each argument as given, without null checks. All nine parameters share one type, so
	 * swapping two of them still compiles.
	 */
	public TraverAmount(BigDecimal baseAmount, BigDecimal minAmount,
			BigDecimal distanceAmount, BigDecimal totalAmount,
			BigDecimal pdFlag, BigDecimal waitAmount, BigDecimal typeId,
			BigDecimal timeAmount, BigDecimal addAmount) {
		this.baseAmount = baseAmount;
		this.minAmount = minAmount;
		this.distanceAmount = distanceAmount;
		this.totalAmount = totalAmount;
		this.pdFlag = pdFlag;
		this.waitAmount = waitAmount;
		this.typeId = typeId;
		this.timeAmount = timeAmount;
		this.addAmount = addAmount;
	}

	public BigDecimal getBaseAmount() {
		return baseAmount;
	}

	public void setBaseAmount(BigDecimal baseAmount) {
		this.baseAmount = baseAmount;
	}

	public BigDecimal getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(BigDecimal minAmount) {
		this.minAmount = minAmount;
	}

	public BigDecimal getDistanceAmount() {
		return distanceAmount;
	}

	public void setDistanceAmount(BigDecimal distanceAmount) {
		this.distanceAmount = distanceAmount;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getPdFlag() {
		return pdFlag;
	}

	public void setPdFlag(BigDecimal pdFlag) {
		this.pdFlag = pdFlag;
	}

	public BigDecimal getWaitAmount() {
		return waitAmount;
	}

	public void setWaitAmount(BigDecimal waitAmount) {
		this.waitAmount = waitAmount;
	}

	public BigDecimal getTypeId() {
		return typeId;
	}

	public void setTypeId(BigDecimal typeId) {
		this.typeId = typeId;
	}

	public BigDecimal getTimeAmount() {
		return timeAmount;
	}

	public void setTimeAmount(BigDecimal timeAmount) {
		this.timeAmount = timeAmount;
	}

	public BigDecimal getAddAmount() {
		return addAmount;
	}

	public void setAddAmount(BigDecimal addAmount) {
		this.addAmount = addAmount;
	}

	@Override
	public String toString() {
		// Joins all nine fields in declaration order; a null field prints as the text null.
		return "TraverAmount{" +
				"baseAmount=" + baseAmount +
				", minAmount=" + minAmount +
				", distanceAmount=" + distanceAmount +
				", totalAmount=" + totalAmount +
				", pdFlag=" + pdFlag +
				", waitAmount=" + waitAmount +
				", typeId=" + typeId +
				", timeAmount=" + timeAmount +
				", addAmount=" + addAmount +
				'}';
	}
}
