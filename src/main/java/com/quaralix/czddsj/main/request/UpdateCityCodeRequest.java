/*
 * Sends UpdateAdcodeParams to the updateCityCode endpoint with default presenter settings;
 * responseOk leaves the returned BaseBean unused, so success produces no callback from this class.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.params.UpdateAdcodeParams;

public class UpdateCityCodeRequest extends BaseSinglePresenter<UpdateAdcodeParams, BaseBean> {
    public UpdateCityCodeRequest(DataView dataView) {
        super(dataView);
        getModel().setApiInterface("https://api.example/api/updateCityCode");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
