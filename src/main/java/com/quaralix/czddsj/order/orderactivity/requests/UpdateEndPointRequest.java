/*
 * Posts UpdateEndPointParams to the driver update-end-point endpoint and ignores the success body.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.params.UpdateEndPointParams;

/**
 * 更新终点坐标
 */
public class UpdateEndPointRequest extends BaseSinglePresenter<UpdateEndPointParams,BaseBean> {

    public UpdateEndPointRequest(DataView view) {
        super(view);
        // Uses repeat code 2, while UpdateEndPointRetryRequest uses 1; this is the reverse of the
        // order-start pair.
        setRepeatCode(2);
        getModel().setApiInterface("https://rides.example/api/driver/updateEndPoint");

    }

    @Override
    public void responseOk(BaseBean baseBean) {
    }
}
