/*
 * Sends the order cancel request with CancelTraverParams through BaseSinglePresenter; the
 * constructor sets only the endpoint, and the empty responseOk leaves the BaseBean reply unused in
 * this class.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.params.CancelTraverParams;

public class CancelTraverPresenter extends BaseSinglePresenter<CancelTraverParams, BaseBean> {
    public CancelTraverPresenter(DataView v) {
        super(v);
        getModel().setApiInterface("https://api.rides.example/api/order/shunFengCheCancel");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }
}
