/*
 * Calls the logout endpoint with plain BaseParams and no result class; responseOk discards the
 * reply, so this class hands no result to a callback of its own.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;

public class LogoutRequest extends BaseSinglePresenter<BaseParams, BaseBean> {
    public LogoutRequest(DataView dataView) {
        super(dataView);
        getModel().setApiInterface("https://api.example/api/logout");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
