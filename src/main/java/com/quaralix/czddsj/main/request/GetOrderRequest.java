/*
 * Fetches the driver's current orders as an OrderBean list and forwards it to InOrderView.inOrder.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.main.view.InOrderView;

import java.util.List;

public class GetOrderRequest extends BaseListPresenter<BaseParams, OrderBean> {
    public GetOrderRequest(InOrderView view, Class<OrderBean> clazz) {
        super(view,clazz);
        this.callback=view;
        // Passes false to showError before the endpoint is set; besides this request, only
        // UpdateLocationRequest does this.
        showError(false);
        getModel().setApiInterface("https://api.example/api/driver/getOrder");
    }
    InOrderView callback ;
    @Override
    public void responseOk(List<OrderBean> reslutList) {
        callback.inOrder(reslutList);
    }
}
