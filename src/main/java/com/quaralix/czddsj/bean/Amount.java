/*
 * Serializable fee breakdown held in double fields. It declares no constructor or accessor, so
 * every amount starts at 0.0.
 */
package com.quaralix.czddsj.bean;

import java.io.Serializable;

/**
 * 费用
 */

public class Amount implements Serializable {
    private double totalAmount;
    // 起步费
    private double baseAmount;
    // 里程费
    private double distanceAmount;
    // 夜间费
    private double nightAmount;
    // 高峰费
    private double peakAmount;
    // 超里程费
    private double superDistanceAmount;
    // 取消费
    private double cancelAmount;
}
