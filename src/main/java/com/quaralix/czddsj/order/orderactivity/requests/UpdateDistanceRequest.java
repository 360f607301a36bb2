/*
 * Posts UpDateDistanceAndWaitTimeParams to the driver update-distance endpoint and sets no repeat
 * code.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.params.UpDateDistanceAndWaitTimeParams;

public class UpdateDistanceRequest extends BaseSinglePresenter<UpDateDistanceAndWaitTimeParams, BaseBean> {

    public UpdateDistanceRequest(DataView view) {
        super(view);
        // Passes false to setNeedResult, showError and the model's setShowLog, which is the
        // quietest setup among these requests; responseOk is empty either way.
        setNeedResult(false);
        showError(false);
        getModel().setShowLog(false);
        getModel().setApiInterface("https://rides.example/api/driver/updateDistance");

    }

    @Override
    public void responseOk(BaseBean baseBean) {
    }
}
