/*
 * Posts OrderStartParams to the same order-start endpoint as OrderStartRequest and ignores the
 * success body, since responseOk is empty.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.params.OrderStartParams;

public class OrderStartRetryRequest extends BaseSinglePresenter<OrderStartParams, BaseBean> {

    public OrderStartRetryRequest(DataView view) {
        super(view);
        // Repeat code 2 is what sets this class apart from OrderStartRequest, which passes 1.
        setRepeatCode(2);
        getModel().setApiInterface("https://rides.example/api/driver/orderStart");
    }

    @Override
    public void responseOk(BaseBean baseBean) {
    }
}
