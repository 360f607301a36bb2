/*
 * Sends TakeTraverOrderParams to the order getOrder endpoint and ignores the returned BaseBean,
 * holding an int order id that callers can set and read.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.params.TakeTraverOrderParams;

public class TakeTraverOrderRequest extends BaseSinglePresenter<TakeTraverOrderParams, BaseBean> {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public TakeTraverOrderRequest(DataView dataView) {
        super(dataView);
        // Sets repeat code 2, which differs from the 1 used by GrabOrderRequest, so the two
        // requests never carry the same code.
        setRepeatCode(2);
        getModel().setApiInterface("https://api.example/api/order/getOrder");


    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
