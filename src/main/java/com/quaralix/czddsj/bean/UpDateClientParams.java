/*
 * Request parameters for a profile update. fastjson writes them as JSON under the @JSONField keys,
 * which here match the camelCase field names. An instance can be built empty and filled with
 * setters, or built in one call with the twelve-argument constructor; both paths cover the same
 * twelve fields. gender is the only int, so it starts at 0 while unset strings start null.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BaseParams;

/**
 * Params of a member profile update; DataConverter fills them from a ClientBean, encrypting the
 * private fields.
 */
public class UpDateClientParams extends BaseParams {
    /**
     * Every key repeats its field name, so the JSON shape changes only when an annotation changes,
     * not when a field is renamed.
     */
    @JSONField(name = "postCode")
    private String postCode;
    @JSONField(name = "nickName")
    private String nickName;
    @JSONField(name = "headPortrait")
    private String headPortrait;
    @JSONField(name = "county")
    private String county;
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "address")
    private String address;
    @JSONField(name = "company")
    private String company;
    @JSONField(name = "email")
    private String email;
    /**
     * As an int, gender can never be null; an instance left unset carries 0, which cannot be told
     * apart from a chosen value 0.
     */
    @JSONField(name = "gender")
    private int gender;
    /**
     * certificateNo and realName are personal data and are stored here exactly as they are given.
     */
    @JSONField(name = "certificateNo")
    private String certificateNo;
    @JSONField(name = "realName")
    private String realName;

    /**
     * Used for step-by-step filling: all string fields start null and gender starts 0 until the
     * setters run.
     */
    public UpDateClientParams() {
    }

    /**
     * Eleven of the twelve arguments are strings, so a swap compiles without error. Note that
     * county comes before province and city here, not in the usual larger-to-smaller order.
     */
    public UpDateClientParams(String postCode, String nickName, String headPortrait, String county, String province, String city, String address, String company, String email, int gender, String certificateNo, String realName) {
        this.postCode = postCode;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
        this.county = county;
        this.province = province;
        this.city = city;
        this.address = address;
        this.company = company;
        this.email = email;
        this.gender = gender;
        this.certificateNo = certificateNo;
        this.realName = realName;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, including certificateNo and realName, so a logged instance
        // shows their values as they are held.
        return "UpDateClientParams{postCode='" + postCode + '\''
                + ", nickName='" + nickName + '\''
                + ", headPortrait='" + headPortrait + '\''
                + ", county='" + county + '\''
                + ", province='" + province + '\''
                + ", city='" + city + '\''
                + ", address='" + address + '\''
                + ", company='" + company + '\''
                + ", email='" + email + '\''
                + ", gender=" + gender
                + ", certificateNo='" + certificateNo + '\''
                + ", realName='" + realName + '\''
                + '}';
    }
}
