/*
 * Presenter that sends the traver switch state to the driver allow API for the settings screen.
 * The endpoint is fixed on the model at construction, and responseOk ignores the parsed body.
 */
package com.quaralix.czddsj.function.setting.presenter;

import com.quaralix.czddsj.base.bean.BaseHttpBean;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;

public class AllowRequest extends BaseSinglePresenter<BaseParams, BaseHttpBean> {

    public AllowRequest(DataView view) {
        super(view);
        getModel().setApiInterface("http://app.ride.example/api/driver/allow");
    }

    @Override
    public void responseOk(BaseHttpBean json) {

    }
}
