/*
 * Queries the hasyuyue endpoint with plain BaseParams; responseOk leaves the returned BaseBean
 * untouched, so this class passes nothing to a callback of its own.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;

public class HasAppointmentRequest extends BaseSinglePresenter<BaseParams, BaseBean> {
    public HasAppointmentRequest(DataView dataView) {
        super(dataView);
        getModel().setApiInterface("https://api.example/api/driver/hasyuyue");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
