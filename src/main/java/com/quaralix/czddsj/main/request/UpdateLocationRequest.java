/*
 * Posts UpdateLocationParams to the driver location update endpoint and ignores any reply.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.params.UpdateLocationParams;

public class UpdateLocationRequest extends BaseSinglePresenter<UpdateLocationParams, BaseBean> {
    public UpdateLocationRequest(DataView dataView) {
        super(dataView);
        // The only request here that calls setNeedResult(false) and turns model logging off; it
        // also passes false to showError, as GetOrderRequest does.
        setNeedResult(false);
        showError(false);
        getModel().setShowLog(false);
        getModel().setApiInterface("https://api.example/api/driver/update/location");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
