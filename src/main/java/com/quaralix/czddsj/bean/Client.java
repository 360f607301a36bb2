package com.quaralix.czddsj.bean;

import java.util.List;

/**
 * A customer's profile as ApiRequestHelper parses it from the member JSON.
 */
public class Client {
    private int level;
    private String type;
    private String phone;
    private String post_code;
    private String urgent_name;
    private String urgent_phone;
    private String nick_name;
    private String certificate_type;
    private String head_portrait;
    private String county;
    private String province;
    private String city;
    private String address;
    private String email;
    private int gender;
    private String certificate_no;
    private String real_name;
    private List<String> statusList;

    public Client(int level, String type, String phone, String post_code, String urgent_name, String urgent_phone, String nick_name, String certificate_type, String head_portrait, String county, String province, String city, String address, String email, int gender, String certificate_no, String real_name) {
        this.level = level;
        this.type = type;
        this.phone = phone;
        this.post_code = post_code;
        this.urgent_name = urgent_name;
        this.urgent_phone = urgent_phone;
        this.nick_name = nick_name;
        this.certificate_type = certificate_type;
        this.head_portrait = head_portrait;
        this.county = county;
        this.province = province;
        this.city = city;
        this.address = address;
        this.email = email;
        this.gender = gender;
        this.certificate_no = certificate_no;
        this.real_name = real_name;
    }

    public int getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getProvince() {
        return province;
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

    public void setStatusList(List<String> statusList) {
        this.statusList = statusList;
    }

    @Override
    public String toString() {
        return "Client{level=" + level
                + ", type='" + type + '\''
                + ", phone='" + phone + '\''
                + ", post_code='" + post_code + '\''
                + ", urgent_name='" + urgent_name + '\''
                + ", urgent_phone='" + urgent_phone + '\''
                + ", nick_name='" + nick_name + '\''
                + ", certificate_type='" + certificate_type + '\''
                + ", head_portrait='" + head_portrait + '\''
                + ", county='" + county + '\''
                + ", province='" + province + '\''
                + ", city='" + city + '\''
                + ", address='" + address + '\''
                + ", email='" + email + '\''
                + ", gender=" + gender
                + ", certificate_no='" + certificate_no + '\''
                + ", real_name='" + real_name + '\''
                + ", statusList=" + statusList
                + '}';
    }
}
