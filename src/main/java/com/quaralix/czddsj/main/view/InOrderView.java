/*
 * Single callback that passes a list of OrderBean to a view.
 */
package com.quaralix.czddsj.main.view;

import com.quaralix.czddsj.main.bean.OrderBean;

import com.quaralix.czddsj.base.view.DataView;

import java.util.List;

public interface InOrderView extends DataView {
    void inOrder(List<OrderBean> beanList);
}
