/*
 * Presenter that sends the zhuanxian switch state to the driver allow2 API for the settings
 * screen. The endpoint is fixed on the model at construction, and responseOk ignores the parsed
 * body.
 */
package com.quaralix.czddsj.function.setting.presenter;

import com.quaralix.czddsj.base.bean.BaseHttpBean;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;

public class Allow2Request extends BaseSinglePresenter<BaseParams, BaseHttpBean> {

    public Allow2Request(DataView view) {
        super(view);
        getModel().setApiInterface("http://app.ride.example/api/driver/allow2");
    }

    @Override
    public void responseOk(BaseHttpBean json) {

    }
}
