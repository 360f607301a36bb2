/*
 * Sends the order publish request with PublishTraverParams through BaseSinglePresenter; the
 * constructor sets only the endpoint, and the empty responseOk leaves the BaseBean reply unused
 * here.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.params.PublishTraverParams;

public class PublishTraverPresenter extends BaseSinglePresenter<PublishTraverParams, BaseBean> {
    public PublishTraverPresenter(DataView v) {
        super(v);
        getModel().setApiInterface("https://api.rides.example/api/order/traver");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }
}
