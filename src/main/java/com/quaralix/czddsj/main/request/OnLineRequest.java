/*
 * Posts OnLineParams to the driver online endpoint and forwards the OnLineTimeBean reply to
 * OnLineTypeView.otherOnLine. It shares the view type and result bean with DjOnLineTimeRequest but
 * uses a different endpoint and callback method.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.main.bean.OnLineTimeBean;
import com.quaralix.czddsj.main.params.OnLineParams;
import com.quaralix.czddsj.main.view.OnLineTypeView;

public class OnLineRequest extends BaseSinglePresenter<OnLineParams, OnLineTimeBean> {
    public OnLineRequest(OnLineTypeView view, Class<OnLineTimeBean> clazz) {
        super(view, clazz);
        this.callback=view;
        getModel().setApiInterface("https://api.example/api/driver/online");
    }
    OnLineTypeView callback ;
    @Override
    public void responseOk(OnLineTimeBean reslutBean) {
        callback.otherOnLine(reslutBean);
    }
}
