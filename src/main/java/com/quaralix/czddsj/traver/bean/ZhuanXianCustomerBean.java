package com.quaralix.czddsj.traver.bean;

import com.quaralix.czddsj.bean.ZhuanXianOrderBean;

/**
 * One customer order on a special line: the special-line order as the push and the server send it.
 */
public class ZhuanXianCustomerBean extends ZhuanXianOrderBean {
}
