/*
 * Posts CalOrderAmountParams to the order total-amount endpoint and forwards the OrderAmount
 * result to the view's calOrderAmountArrived callback. It uses the same endpoint as
 * CalOrderAmountRequest but keeps the base presenter's default error, success and log settings.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.order.orderactivity.bean.OrderAmount;
import com.quaralix.czddsj.order.orderactivity.params.CalOrderAmountParams;
import com.quaralix.czddsj.order.orderactivity.views.OrderAmountView;

/**
 * 计算预计费用
 */

public class CalOrderAmountArrivedRequest extends BaseSinglePresenter<CalOrderAmountParams, OrderAmount> {

    OrderAmountView view;

    public CalOrderAmountArrivedRequest(OrderAmountView view, Class<OrderAmount> aClass) {
        super(view, aClass);
        this.view = view;
        getModel().setApiInterface("https://rides.example/api/order/totalAmount");

    }

    @Override
    public void responseOk(OrderAmount orderAmount) {
        view.calOrderAmountArrived(orderAmount);
    }
}
