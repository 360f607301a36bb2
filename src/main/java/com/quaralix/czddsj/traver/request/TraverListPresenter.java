/*
 * Loads pages of customer orders with TraverParams through BasePagingPresenter and passes each
 * TraverBean list to TraverView.showTraver. The constructor sets the endpoint, calls setCount(5)
 * and turns the progress display on.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.traver.bean.TraverBean;
import com.quaralix.czddsj.traver.params.TraverParams;
import com.quaralix.czddsj.traver.view.TraverView;

import java.util.List;

public class TraverListPresenter extends
        BasePagingPresenter<TraverParams, TraverBean> {
    TraverView view;

    public TraverListPresenter(TraverView v, Class<TraverBean> clz) {
        super(v, clz);
        view = v;
        getModel().setApiInterface("https://api.rides.example/api/order/getCustomerTraver");
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<TraverBean> list) {
        view.showTraver(list);
    }
}
