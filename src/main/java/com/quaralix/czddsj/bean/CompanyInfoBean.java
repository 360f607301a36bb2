/*
 * Company record parsed by fastjson: the id, phone and name keys fill fields of the same names
 * through the public setters, after the no-argument constructor creates the object.
 */
package com.quaralix.czddsj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

/**
 * The driver's own company (/api/getSelfCompany), parsed by fastjson.
 */
public class CompanyInfoBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "phone")
    private String phone; // 公司电话
    @JSONField(name = "name")
    private String name; // 公司名称

    /**
     * fastjson needs this no-argument constructor to create the object before it sets fields.
     */
    public CompanyInfoBean() {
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
        return "CompanyInfoBean{id='" + id + '\''
                + ", phone='" + phone + '\''
                + ", name='" + name + '\''
                + '}';
    }
}
