package com.quaralix.czddsj.bean;

import java.util.List;

/**
 * The driver's profile as ApiRequestHelper parses it from /api/member.
 */
public class Driver {
    private int allow;
    private int allow2;
    private String company;
    private String phone;
    private String post_code;
    private String type;
    private String nick_name;
    private int certificate_type;
    private String head_portrait;
    private String province;
    private String county;
    private String city;
    private String address;
    private String email;
    private int gender;
    private String certificate_no;
    private String real_name;
    private List<String> types;

    public Driver(int allow, int allow2, String company, String phone, String post_code, String type, String nick_name, int certificate_type, String head_portrait, String province, String county, String city, String address, String email, int gender, String certificate_no, String real_name) {
        this.allow = allow;
        this.allow2 = allow2;
        this.company = company;
        this.phone = phone;
        this.post_code = post_code;
        this.type = type;
        this.nick_name = nick_name;
        this.certificate_type = certificate_type;
        this.head_portrait = head_portrait;
        this.province = province;
        this.county = county;
        this.city = city;
        this.address = address;
        this.email = email;
        this.gender = gender;
        this.certificate_no = certificate_no;
        this.real_name = real_name;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPost_code() {
        return post_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getProvince() {
        return province;
    }

    public String getCounty() {
        return county;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "Driver{allow=" + allow
                + ", allow2=" + allow2
                + ", company='" + company + '\''
                + ", phone='" + phone + '\''
                + ", post_code='" + post_code + '\''
                + ", type='" + type + '\''
                + ", nick_name='" + nick_name + '\''
                + ", certificate_type=" + certificate_type
                + ", head_portrait='" + head_portrait + '\''
                + ", province='" + province + '\''
                + ", county='" + county + '\''
                + ", city='" + city + '\''
                + ", address='" + address + '\''
                + ", email='" + email + '\''
                + ", gender=" + gender
                + ", certificate_no='" + certificate_no + '\''
                + ", real_name='" + real_name + '\''
                + ", types=" + types
                + '}';
    }
}
