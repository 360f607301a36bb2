/*
 * Holds the parsed response for acceptance rate and score: a favorable rate plus a nested object
 * of the order count and one rate for each service type. fastjson fills the fields through the
 * JSONField keys. The nested class's getters and setters use the short JSON keys, while its fields
 * use longer names. DataCountActivity reads the nested values through those short getters.
 */
package com.quaralix.czddsj.function.datacount;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * description：接单率及评分
 */
public class OrderRateBean extends BaseBean
{

    @JSONField(name = "favorableRate")
    private double favorableRate;
    /**
     * This field is public and also has a getter and setter, so callers can reach it either way.
     */
    @JSONField(name = "ordersRateDto")
    public ordersRateDto ordersRateDto;

    /**
     * A no-argument constructor, so a JSON library can create the object before it sets the
     * fields.
     */
    public OrderRateBean()
    {
    }

    public OrderRateBean(double favorableRate, ordersRateDto ordersRateDto)
    {
        this.favorableRate = favorableRate;
        this.ordersRateDto = ordersRateDto;
    }

    public double getFavorableRate()
    {
        return favorableRate;
    }

    public void setFavorableRate(double favorableRate)
    {
        this.favorableRate = favorableRate;
    }

    public OrderRateBean.ordersRateDto getOrdersRateDto()
    {
        return ordersRateDto;
    }

    public void setOrdersRateDto(OrderRateBean.ordersRateDto ordersRateDto)
    {
        this.ordersRateDto = ordersRateDto;
    }

    /**
     * The nested object's own toString is included; the activity logs this text when a result
     * arrives.
     */
    @Override
    public String toString()
    {
        return "OrderRateBean{" +
            "favorableRate=" + favorableRate +
            ", ordersRateDto=" + ordersRateDto +
            '}';
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing OrderRateBean and outside
     * code must create it as outer.new ordersRateDto(...). Each JSON key maps to a field: aLLs to
     * allRate, sfc to carpoolRate, dj to daijiaRate, kc to expressRate, zc to specialCarRate, czc
     * to taxiRate and zx to charterRate.
     */
    public class ordersRateDto extends BaseBean
    {
        /**
         * This is the only int field; every rate is a double.
         */
        @JSONField(name = "count")
        private int count;
        @JSONField(name = "aLLs")
        private double allRate;
        @JSONField(name = "sfc")
        private double carpoolRate;
        @JSONField(name = "dj")
        private double daijiaRate;
        @JSONField(name = "kc")
        private double expressRate;
        @JSONField(name = "zc")
        private double specialCarRate;
        @JSONField(name = "czc")
        private double taxiRate;
        @JSONField(name = "zx")
        private double charterRate;

        public ordersRateDto()
        {

        }

        /**
         * The argument order differs from the JSON key order, so a caller must follow this
         * signature: count, all, carpool, daijia, express, special car, taxi, charter.
         */
        public ordersRateDto(int count, double allRate, double carpoolRate, double daijiaRate, double expressRate, double specialCarRate, double taxiRate, double charterRate)
        {
            this.count = count;
            this.allRate = allRate;
            this.carpoolRate = carpoolRate;
            this.daijiaRate = daijiaRate;
            this.expressRate = expressRate;
            this.specialCarRate = specialCarRate;
            this.taxiRate = taxiRate;
            this.charterRate = charterRate;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        /**
         * Returns the field mapped from JSON key "aLLs"; the getter is named after the key, not
         * the field.
         */
        public double getaLLs()
        {
            return allRate;
        }

        public void setaLLs(double aLLs)
        {
            this.allRate = aLLs;
        }

        public double getSfc()
        {
            return carpoolRate;
        }

        public void setSfc(double sfc)
        {
            this.carpoolRate = sfc;
        }

        public double getDj()
        {
            return daijiaRate;
        }

        public void setDj(double dj)
        {
            this.daijiaRate = dj;
        }

        public double getKc()
        {
            return expressRate;
        }

        public void setKc(double kc)
        {
            this.expressRate = kc;
        }

        public double getZc()
        {
            return specialCarRate;
        }

        public void setZc(double zc)
        {
            this.specialCarRate = zc;
        }

        public double getCzc()
        {
            return taxiRate;
        }

        public void setCzc(double czc)
        {
            this.taxiRate = czc;
        }

        public double getZx()
        {
            return charterRate;
        }

        public void setZx(double zx)
        {
            this.charterRate = zx;
        }

        @Override
        public String toString()
        {
            // The labels use the JSON keys, so the logged text matches the server's field names
            // rather than the Java ones.
            return "ordersRateDto{" +
                "count=" + count +
                ", aLLs=" + allRate +
                ", sfc=" + carpoolRate +
                ", dj=" + daijiaRate +
                ", kc=" + expressRate +
                ", zc=" + specialCarRate +
                ", czc=" + taxiRate +
                ", zx=" + charterRate +
                '}';
        }
    }
}
