/*
 * Uses the same endpoint and params as UpdateEndPointRequest; only the repeat code differs.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.params.UpdateEndPointParams;

/**
 * 更新终点坐标
 */
public class UpdateEndPointRetryRequest extends BaseSinglePresenter<UpdateEndPointParams,BaseBean> {

    public UpdateEndPointRetryRequest(DataView view) {
        super(view);
        // Code 1 here and 2 in UpdateEndPointRequest run opposite to OrderStartRetryRequest, which
        // takes 2, so don't infer a code from a class name.
        setRepeatCode(1);
        getModel().setApiInterface("https://rides.example/api/driver/updateEndPoint");

    }

    @Override
    public void responseOk(BaseBean baseBean) {
    }
}
