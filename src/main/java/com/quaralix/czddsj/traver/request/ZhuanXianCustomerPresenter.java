/*
 * Fetches special-line orders as ZhuanXianCustomerBean entries through BaseListPresenter, with
 * plain BaseParams and no extra fields, and passes the list to
 * ExecutionZhuanXianCustomerView.showExecutionZhuanXianCustomer. The constructor sets only the
 * endpoint.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.traver.bean.ZhuanXianCustomerBean;
import com.quaralix.czddsj.traver.view.ExecutionZhuanXianCustomerView;

import java.util.List;

public class ZhuanXianCustomerPresenter extends
        BaseListPresenter<BaseParams, ZhuanXianCustomerBean> {
    ExecutionZhuanXianCustomerView view;

    public ZhuanXianCustomerPresenter(ExecutionZhuanXianCustomerView v, Class<ZhuanXianCustomerBean> clz) {
        super(v, clz);
        this.view = v;
        getModel().setApiInterface(
                "https://api.rides.example/api/special/getOrder");
    }

    @Override
    public void responseOk(List<ZhuanXianCustomerBean> list) {
        view.showExecutionZhuanXianCustomer(list);
    }

}
