/*
 * Single callback that passes one OrderBean to a view.
 */
package com.quaralix.czddsj.main.view;

import com.quaralix.czddsj.main.bean.OrderBean;

import com.quaralix.czddsj.base.view.DataView;

public interface CreateOrderView extends DataView {
    void createOrder(OrderBean bean);
}
