/*
 * Sends TakeZhuanXianOrderParams to the special grab endpoint and does nothing with the returned
 * BaseBean. Unlike GrabOrderRequest, it sets no repeat code and stores its order id as an int.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.params.TakeZhuanXianOrderParams;

public class GrabSpecialOrderRequest extends BaseSinglePresenter<TakeZhuanXianOrderParams, BaseBean> {
    /**
     * An int, so ids above 2147483647 cannot be held here, whereas GrabOrderRequest uses a long.
     */
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public GrabSpecialOrderRequest(DataView dataView) {
        super(dataView);
        getModel().setApiInterface("https://api.example/api/special/grabsingle");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
