/*
 * Customer profile that extends ClientBean with level, type, urgent contact name and phone,
 * certificate type and a status list. The constructor stores its own five fields directly and
 * passes the rest through ClientBean's setters, while statusList is filled afterwards through
 * setStatusList. toString prints these fields followed by ClientBean's text.
 */
package com.quaralix.czddsj.bean;

import java.util.List;

/**
 * A customer's profile as ApiRequestHelper parses it from the member JSON; the profile fields
 * ClientBean holds, plus the customer's level, type and urgent contact.
 */
public class Client extends ClientBean {
    private int level;
    private String type;
    private String urgent_name;
    private String urgent_phone;
    /**
     * Kept as a String here, while Driver keeps its certificate_type as an int.
     */
    private String certificate_type;
    /**
     * Null until setStatusList is called, because no constructor argument fills it.
     */
    private List<String> statusList;

    /**
     * ClientBean's fields are private, so they are filled through its setters. company has no
     * parameter here and keeps ClientBean's default of null.
     */
    public Client(int level, String type, String phone, String post_code, String urgent_name, String urgent_phone, String nick_name, String certificate_type, String head_portrait, String county, String province, String city, String address, String email, int gender, String certificate_no, String real_name) {
        this.level = level;
        this.type = type;
        this.urgent_name = urgent_name;
        this.urgent_phone = urgent_phone;
        this.certificate_type = certificate_type;
        setPhone(phone);
        setPost_code(post_code);
        setNick_name(nick_name);
        setHead_portrait(head_portrait);
        setCounty(county);
        setProvince(province);
        setCity(city);
        setAddress(address);
        setEmail(email);
        setGender(gender);
        setCertificate_no(certificate_no);
        setReal_name(real_name);
    }

    public void setStatusList(List<String> statusList) {
        this.statusList = statusList;
    }

    @Override
    public String toString() {
        return "Client{level=" + level
                + ", type='" + type + '\''
                + ", urgent_name='" + urgent_name + '\''
                + ", urgent_phone='" + urgent_phone + '\''
                + ", certificate_type='" + certificate_type + '\''
                + ", statusList=" + statusList
                + ", " + super.toString()
                + '}';
    }
}
