/*
 * Fetches the driver's account balance: the constructor points the base model at the balance
 * endpoint, and each successful response is handed as a DriverAmountBean to the view's getAmount.
 */
package com.quaralix.czddsj.menuActivity.historyorder.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.bean.DriverAmountBean;
import com.quaralix.czddsj.menuActivity.historyorder.view.OrderHistoryView;

public class AmountRequest extends BaseSinglePresenter<BaseParams,DriverAmountBean> {
    OrderHistoryView amountView;
    public AmountRequest(OrderHistoryView view, Class<DriverAmountBean> classOfT) {
        super(view, classOfT);
        amountView = view;
        getModel().setApiInterface("https://ride.example/api/driver/amount");
    }

    @Override
    public void responseOk(DriverAmountBean data) {
        amountView.getAmount(data);
    }
}
