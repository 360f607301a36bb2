/*
 * Sends the order start request with StartTraverParams through BaseSinglePresenter; the
 * constructor sets only the endpoint, and responseOk is empty, so the BaseBean reply is not used
 * here.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.params.StartTraverParams;

public class StartTraverPresenter extends BaseSinglePresenter<StartTraverParams, BaseBean> {
    public StartTraverPresenter(DataView v) {
        super(v);
        getModel().setApiInterface("https://api.rides.example/api/order/orderStart");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }


}
