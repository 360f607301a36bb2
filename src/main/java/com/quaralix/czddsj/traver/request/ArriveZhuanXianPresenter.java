/*
 * Sends the special-line order-arrived request with ArriveZhuanXianParams through
 * BaseSinglePresenter; the constructor sets only the endpoint, and the empty responseOk leaves the
 * BaseBean reply unused here.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.params.ArriveZhuanXianParams;

public class ArriveZhuanXianPresenter extends BaseSinglePresenter<ArriveZhuanXianParams, BaseBean> {
    public ArriveZhuanXianPresenter(DataView v) {
        super(v);
        getModel().setApiInterface("https://api.rides.example/api/special/orderArrived");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }

}
