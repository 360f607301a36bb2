/*
 * Member profile that fastjson fills from JSON. Each field is mapped to a key of the same
 * snake_case name and set through its public setter after the no-argument constructor creates the
 * object. Every field also has a public getter, so Client's constructor can fill the same fields
 * by hand.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * A member profile as the server sends it; phone, email, certificate_no and real_name arrive
 * encrypted.
 */
public class ClientBean extends BaseBean {
    /**
     * Like email, certificate_no and real_name, this is stored exactly as received; nothing here
     * decrypts it, so getters return the encrypted text.
     */
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "certificate_no")
    private String certificate_no;
    @JSONField(name = "real_name")
    private String real_name;
    @JSONField(name = "post_code")
    private String post_code;
    @JSONField(name = "nick_name")
    private String nick_name;
    @JSONField(name = "head_portrait")
    private String head_portrait;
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
    /**
     * An int, so it stays 0 when the JSON has no gender key.
     */
    @JSONField(name = "gender")
    private int gender;

    /**
     * fastjson uses this no-argument constructor to create the object before setting fields, and
     * Client's constructor calls it implicitly.
     */
    public ClientBean() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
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

    /**
     * Outside JSON parsing this is the only way company is filled, because Client's constructor
     * does not call it.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Prints every field, including the encrypted values as received; Client appends this text to
     * its own.
     */
    @Override
    public String toString() {
        return "ClientBean{phone='" + phone + '\''
                + ", email='" + email + '\''
                + ", certificate_no='" + certificate_no + '\''
                + ", real_name='" + real_name + '\''
                + ", post_code='" + post_code + '\''
                + ", nick_name='" + nick_name + '\''
                + ", head_portrait='" + head_portrait + '\''
                + ", county='" + county + '\''
                + ", province='" + province + '\''
                + ", city='" + city + '\''
                + ", address='" + address + '\''
                + ", company='" + company + '\''
                + ", gender=" + gender
                + '}';
    }
}
