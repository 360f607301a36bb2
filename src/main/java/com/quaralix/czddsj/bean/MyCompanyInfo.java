package com.quaralix.czddsj.bean;

/**
 * The driver's own company (/api/getSelfCompany).
 */
public class MyCompanyInfo {
    private String id;
    private String phone;
    private String name;

    public MyCompanyInfo(String id, String phone, String name) {
        this.id = id;
        this.phone = phone;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "MyCompanyInfo{id='" + id + '\''
                + ", phone='" + phone + '\''
                + ", name='" + name + '\''
                + '}';
    }
}
