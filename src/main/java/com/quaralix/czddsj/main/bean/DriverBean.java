/*
 * A driver profile as fastjson maps it from JSON. Identity and contact details are strings, two
 * order permissions are integers, and types is a list of strings. Each field binds to the key
 * named in its annotation, and every accessor reads or writes the field directly.
 */
package com.quaralix.czddsj.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;
import java.util.List;

public class DriverBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "certificate_no")
    private String certificate_no;
    @JSONField(name = "real_name")
    private String real_name;
    @JSONField(name = "head_portrait")
    private String head_portrait;
    @JSONField(name = "company")
    private String company;
    /**
     * This is an int, not a boolean: the server's number is kept as sent, and a missing key leaves
     * 0.
     */
    @JSONField(name = "allowShunFengOrder")
    private int allowShunFengOrder;
    /**
     * This is handled like allowShunFengOrder and reads 0 when the key is absent.
     */
    @JSONField(name = "allowZhuanXianOrder")
    private int allowZhuanXianOrder;
    /**
     * This is null when the key is missing and empty for an empty JSON array, so callers should
     * check both.
     */
    @JSONField(name = "types")
    private List<String> types;

    /**
     * The no-argument constructor lets fastjson instantiate the bean before setting its fields.
     */
    public DriverBean() {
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

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getAllowShunFengOrder() {
        return allowShunFengOrder;
    }

    public void setAllowShunFengOrder(int allowShunFengOrder) {
        this.allowShunFengOrder = allowShunFengOrder;
    }

    public int getAllowZhuanXianOrder() {
        return allowZhuanXianOrder;
    }

    public void setAllowZhuanXianOrder(int allowZhuanXianOrder) {
        this.allowZhuanXianOrder = allowZhuanXianOrder;
    }

    public List<String> getTypes() {
        // Returns the stored list itself, so a caller's changes alter this bean.
        return types;
    }

    public void setTypes(List<String> types) {
        // Stores the given list reference without copying it.
        this.types = types;
    }
}
