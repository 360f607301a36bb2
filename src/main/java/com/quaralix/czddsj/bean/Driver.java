/*
 * Driver profile that extends DriverBean. The constructor stores address, nickname, gender, type,
 * certificate type, post code and the allow and allow2 ints in Driver's own fields. It passes
 * company, phone, head portrait, email, certificate number and real name to DriverBean's setters.
 * Except type, which setType can change, the own fields stay fixed after construction, and
 * toString prints them followed by DriverBean's text.
 */
package com.quaralix.czddsj.bean;

import com.quaralix.czddsj.main.bean.DriverBean;

/**
 * The driver's profile as ApiRequestHelper parses it from /api/member: the fields DriverBean
 * holds, plus the address, nickname and order permissions (Allow, Allow2).
 */
public class Driver extends DriverBean {
    private int allow;
    private int allow2;
    private String post_code;
    private String type;
    private String nick_name;
    /**
     * An int here, while Client keeps its certificate_type as a String.
     */
    private int certificate_type;
    private String province;
    private String county;
    private String city;
    private String address;
    private int gender;

    /**
     * The parameter order mixes the two groups: company, phone, head_portrait, email,
     * certificate_no and real_name go to DriverBean, and the rest go to this class.
     */
    public Driver(int allow, int allow2, String company, String phone, String post_code, String type, String nick_name, int certificate_type, String head_portrait, String province, String county, String city, String address, String email, int gender, String certificate_no, String real_name) {
        this.allow = allow;
        this.allow2 = allow2;
        this.post_code = post_code;
        this.type = type;
        this.nick_name = nick_name;
        this.certificate_type = certificate_type;
        this.province = province;
        this.county = county;
        this.city = city;
        this.address = address;
        this.gender = gender;
        // These six go through DriverBean's setters rather than into fields declared in Driver.
        setCompany(company);
        setPhone(phone);
        setHead_portrait(head_portrait);
        setEmail(email);
        setCertificate_no(certificate_no);
        setReal_name(real_name);
    }

    public String getPost_code() {
        return post_code;
    }

    public String getType() {
        return type;
    }

    /**
     * Among the fields declared here, type is the only one with a setter.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getNick_name() {
        return nick_name;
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

    public int getGender() {
        return gender;
    }

    @Override
    public String toString() {
        return "Driver{allow=" + allow
                + ", allow2=" + allow2
                + ", post_code='" + post_code + '\''
                + ", type='" + type + '\''
                + ", nick_name='" + nick_name + '\''
                + ", certificate_type=" + certificate_type
                + ", province='" + province + '\''
                + ", county='" + county + '\''
                + ", city='" + city + '\''
                + ", address='" + address + '\''
                + ", gender=" + gender
                + ", " + super.toString()
                + '}';
    }
}
