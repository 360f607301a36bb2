/*
 * Posts OrderStartParams to the driver order-start endpoint; responseOk is empty, so a success
 * body reaches no view.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.params.OrderStartParams;

public class OrderStartRequest extends BaseSinglePresenter<OrderStartParams, BaseBean> {

    public OrderStartRequest(DataView view) {
        super(view);
        // Repeat code 1 here, against 2 in OrderStartRetryRequest, is the only difference between
        // the two classes.
        setRepeatCode(1);
        getModel().setApiInterface("https://rides.example/api/driver/orderStart");
    }

    @Override
    public void responseOk(BaseBean baseBean) {
    }
}
