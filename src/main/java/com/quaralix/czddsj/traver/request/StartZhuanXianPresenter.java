/*
 * Sends the special-line order start request with StartZhuanXianParams through
 * BaseSinglePresenter; the constructor sets only the endpoint, and the empty responseOk leaves the
 * BaseBean reply unused here.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.params.StartZhuanXianParams;

public class StartZhuanXianPresenter extends BaseSinglePresenter<StartZhuanXianParams, BaseBean> {
    public StartZhuanXianPresenter(DataView v) {
        super(v);
        getModel().setApiInterface("https://api.rides.example/api/special/orderStart");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }


}
