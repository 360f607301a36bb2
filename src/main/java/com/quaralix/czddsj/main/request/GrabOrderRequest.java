/*
 * Sends TakeOrderParams to the driver grab endpoint and ignores the returned BaseBean. It also
 * carries a long order id that callers can set and read back through the accessors.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.params.TakeOrderParams;

public class GrabOrderRequest extends BaseSinglePresenter<TakeOrderParams, BaseBean> {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public GrabOrderRequest(DataView dataView) {
        super(dataView);
        // Repeat code 1 here and 2 in TakeTraverOrderRequest; these two are the only requests here
        // that set one.
        setRepeatCode(1);
        getModel().setApiInterface("https://api.example/api/driver/grabsingle");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
