/*
 * Fetches the customers of an order as TraverCustomerBean entries with TraverCustomerListParams
 * through BaseListPresenter and passes the list to CustomerView.showExecutionCustomer. The
 * constructor sets only the endpoint and does not turn on the progress display.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.traver.bean.TraverCustomerBean;
import com.quaralix.czddsj.traver.params.TraverCustomerListParams;
import com.quaralix.czddsj.traver.view.CustomerView;

import java.util.List;

public class TraverCustomerListPresenter extends
        BaseListPresenter<TraverCustomerListParams, TraverCustomerBean> {
    CustomerView view;

    public TraverCustomerListPresenter(CustomerView v, Class<TraverCustomerBean> clz) {
        super(v, clz);
        this.view = v;
        getModel().setApiInterface(
                "https://api.rides.example/api/order/showCustomer");
    }

    @Override
    public void responseOk(List<TraverCustomerBean> list) {
        view.showExecutionCustomer(list);
    }

}
