/*
 * Requests the favorable rate and order acceptance rates and passes the single parsed
 * OrderRateBean to an OrderRateView. The constructor sets the endpoint on the inherited model.
 * Callers send the time range through the inherited accessServer.
 */
package com.quaralix.czddsj.function.datacount.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.function.datacount.OrderRateBean;
import com.quaralix.czddsj.function.datacount.view.OrderRateView;

public class DataCountPresenter extends BaseSinglePresenter<BaseParams,OrderRateBean>
{
    OrderRateView view;
    public DataCountPresenter(OrderRateView view, Class<OrderRateBean> dataClass)
    {
        super(view, dataClass);
        this.view = view;
        getModel().setApiInterface("http://api.example/api/member/favorableRateAndOrdersRate");
    }

    @Override
    public void responseOk(OrderRateBean orderRateBean)
    {
        // The bean is passed on without a null check; DataCountActivity.showOrderRate receives it
        // as is.
        view.showOrderRate(orderRateBean);
    }
}
