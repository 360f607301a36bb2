/*
 * Posts OrderWaitParams to the driver order-wait endpoint and discards the success body, since
 * responseOk does nothing.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.params.OrderWaitParams;

public class OrderWaitRequest extends BaseSinglePresenter<OrderWaitParams, BaseBean> {

    public OrderWaitRequest(DataView view) {
        super(view);
        // Code 3 differs from the codes 1 and 2 used by the order-start and end-point requests.
        setRepeatCode(3);
        //开始等待
        getModel().setApiInterface("https://rides.example/api/driver/orderWait");
    }

    @Override
    public void responseOk(BaseBean baseBean) {
    }
}
