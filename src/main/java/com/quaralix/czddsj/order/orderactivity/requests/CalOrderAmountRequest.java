/*
 * Posts CalOrderAmountParams to the order total-amount endpoint and hands the OrderAmount result
 * to the view's calOrderAmount callback.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.order.orderactivity.bean.OrderAmount;
import com.quaralix.czddsj.order.orderactivity.params.CalOrderAmountParams;
import com.quaralix.czddsj.order.orderactivity.views.OrderAmountView;

/**
 * 计算预计费用
 */

public class CalOrderAmountRequest extends BaseSinglePresenter<CalOrderAmountParams, OrderAmount> {

    OrderAmountView view;

    public CalOrderAmountRequest(OrderAmountView view, Class<OrderAmount> aClass) {
        super(view, aClass);
        this.view = view;
        // Unlike CalOrderAmountArrivedRequest, this request passes false to showError, showSucceed
        // and the model's setShowLog; otherwise the two differ only in which view callback gets
        // the result.
        showError(false);
        showSucceed(false);
        getModel().setShowLog(false);
        getModel().setApiInterface("https://rides.example/api/order/totalAmount");

    }

    @Override
    public void responseOk(OrderAmount orderAmount) {
        view.calOrderAmount(orderAmount);
    }
}
