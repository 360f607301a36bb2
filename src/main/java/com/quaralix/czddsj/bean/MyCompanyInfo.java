package com.quaralix.czddsj.bean;

/**
 * The driver's own company (/api/getSelfCompany) as ApiRequestHelper parses it.
 */
public class MyCompanyInfo extends CompanyInfoBean {

    public MyCompanyInfo(String id, String phone, String name) {
        setId(id);
        setPhone(phone);
        setName(name);
    }
}
