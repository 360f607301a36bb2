/*
 * Contract for a view that receives an order rate bean to display.
 */
package com.quaralix.czddsj.function.datacount.view;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.function.datacount.OrderRateBean;

public interface OrderRateView extends DataView {
    void showOrderRate(OrderRateBean orderRateBean);
}
