/*
 * Callbacks for OrderAmount results: CalOrderAmountRequest calls calOrderAmount, and
 * CalOrderAmountArrivedRequest calls calOrderAmountArrived.
 */
package com.quaralix.czddsj.order.orderactivity.views;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.bean.OrderAmount;

public interface OrderAmountView extends DataView {
    void calOrderAmount(OrderAmount orderAmount);

    void calOrderAmountArrived(OrderAmount orderAmount);

    void calOrderAmountArrivedTwo(OrderAmount orderAmount);
}
