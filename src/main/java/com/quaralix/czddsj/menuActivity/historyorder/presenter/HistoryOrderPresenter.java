/*
 * Paged list presenter for past orders. The constructor aims the base model at the order-list
 * endpoint and turns on the progress indicator, and each parsed page of HistoryOrderBean items is
 * passed straight to showHistoryOrder.
 */
package com.quaralix.czddsj.menuActivity.historyorder.presenter;

import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.historyorder.HistoryOrderBean;
import com.quaralix.czddsj.menuActivity.historyorder.HistoryOrderParams;
import com.quaralix.czddsj.menuActivity.historyorder.view.HistoryOrderView;

import java.util.List;

public class HistoryOrderPresenter extends BaseListPresenter<HistoryOrderParams, HistoryOrderBean> {

    HistoryOrderView historyOrderView;

    public HistoryOrderPresenter(HistoryOrderView view, Class<HistoryOrderBean> classOfT) {
        super(view, classOfT);
        this.historyOrderView = view;
        getModel().setApiInterface("https://ride.example/api/order/myOrder");
        showProgress(true);
    }

    @Override
    public void responseOk(List<HistoryOrderBean> data) {
        historyOrderView.showHistoryOrder(data);
    }
}
