/*
 * Sends the choose-customer order request with PeerParams through BaseSinglePresenter; the
 * constructor sets only the endpoint, and responseOk is empty, so the BaseBean reply is not used
 * here.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.params.PeerParams;

public class ChoseCustomerPresenter extends BaseSinglePresenter<PeerParams, BaseBean> {
    public ChoseCustomerPresenter(DataView v) {
        super(v);
        getModel().setApiInterface("https://api.rides.example/api/order/choseCustomer");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }

}
