package com.quaralix.czddsj.order.orderactivity.bean;

import com.quaralix.czddsj.bean.CompanyInfoBean;

/**
 * 司机所属公司（getSelfCompany）：与 bean.CompanyInfoBean 同一个对象
 */
public class CompanyBean extends CompanyInfoBean {
}
