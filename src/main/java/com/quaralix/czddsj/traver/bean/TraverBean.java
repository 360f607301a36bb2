/*
 * Holds one published trip or special line of the lists as fastjson decodes it, each field bound
 * to the key of the same name through @JSONField. The id and distance are BigDecimal and stay null
 * when missing, while times, prices and duration are kept as text exactly as the server sends
 * them. Unlike ExecutionTraverBean it carries no coordinates and no status codes, so it cannot be
 * handed to the navigation or to the start, arrive and cancel actions.
 */
package com.quaralix.czddsj.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;
import java.math.BigDecimal;

/**
 * One published trip or special line of the lists, as the server sends it.
 */
public class TraverBean extends BaseBean {
    /**
     * Null when the key is absent, so callers must check it before sending it back in a request.
     */
    @JSONField(name = "id")
    private BigDecimal id;  // 行程id
    @JSONField(name = "name")
    private String name;  // 司机/乘客姓名
    @JSONField(name = "phone")
    private String phone;  // 电话
    @JSONField(name = "headPortrait")
    private String headPortrait;  // 头像
    @JSONField(name = "startTime")
    private String startTime;  // 开始时间 yyyy-MM-dd HH:mm:ss
    /**
     * Kept as raw text; no parsing happens here, so any format change on the server reaches the
     * screen unchanged.
     */
    @JSONField(name = "endTime")
    private String endTime;  // 结束时间
    @JSONField(name = "startCity")
    private String startCity;
    @JSONField(name = "endCity")
    private String endCity;
    @JSONField(name = "startAddress")
    private String startAddress;
    @JSONField(name = "endAddress")
    private String endAddress;
    @JSONField(name = "mess")
    private String mess;  // 留言
    /**
     * The three prices are separate strings; any of them may be null when that ride kind is not
     * offered in the reply.
     */
    @JSONField(name = "pinCheAmount")
    private String pinCheAmount;  // 拼车价
    @JSONField(name = "baoCheAmount")
    private String baoCheAmount;  // 包车价
    @JSONField(name = "jiHuoAmount")
    private String jiHuoAmount;  // 寄货价
    /**
     * Text as sent, with no unit conversion in this class.
     */
    @JSONField(name = "requiredTime")
    private String requiredTime;  // 时长
    @JSONField(name = "distance")
    private BigDecimal distance;  // 千米

    /**
     * The no-argument constructor lets fastjson create the object before calling the setters.
     */
    public TraverBean() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getPinCheAmount() {
        return pinCheAmount;
    }

    public void setPinCheAmount(String pinCheAmount) {
        this.pinCheAmount = pinCheAmount;
    }

    public String getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(String baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
    }

    public String getJiHuoAmount() {
        return jiHuoAmount;
    }

    public void setJiHuoAmount(String jiHuoAmount) {
        this.jiHuoAmount = jiHuoAmount;
    }

    public String getRequiredTime() {
        return requiredTime;
    }

    public void setRequiredTime(String requiredTime) {
        this.requiredTime = requiredTime;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }
}
