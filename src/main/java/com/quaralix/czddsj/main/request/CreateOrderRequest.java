/*
 * Sends CreateOrderParams to the driver-side order creation endpoint and forwards the single
 * OrderBean that comes back to CreateOrderView.createOrder.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.main.params.CreateOrderParams;
import com.quaralix.czddsj.main.view.CreateOrderView;

public class CreateOrderRequest extends BaseSinglePresenter<CreateOrderParams, OrderBean> {
    public CreateOrderRequest(CreateOrderView view, Class<OrderBean> clazz) {
        super(view, clazz);
        this.callback=view;
        getModel().setApiInterface("https://api.example/api/order/drivercreate");
    }

    /**
     * Holds the same object as the view given to the base class, kept with its CreateOrderView
     * type; it stays null until the constructor body runs after super.
     */
    CreateOrderView callback ;
    @Override
    public void responseOk(OrderBean reslutBean) {
        callback.createOrder(reslutBean);
    }
}
