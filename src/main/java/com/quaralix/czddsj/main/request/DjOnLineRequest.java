/*
 * Posts OnLineParams to the djOnline endpoint without a result class, and responseOk ignores the
 * BaseBean. DjOnLineTimeRequest uses the same endpoint but parses an OnLineTimeBean.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.params.OnLineParams;

public class DjOnLineRequest extends BaseSinglePresenter<OnLineParams, BaseBean> {
    public DjOnLineRequest(DataView dataView) {
        super(dataView);
        getModel().setApiInterface("https://api.example/api/driver/djOnline");
    }

    @Override
    public void responseOk(BaseBean reslutBean) {

    }
}
