/*
 * Posts OnLineParams to the djOnline endpoint, parses the reply as an OnLineTimeBean and hands it
 * to OnLineTypeView.djOnLine.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.main.bean.OnLineTimeBean;
import com.quaralix.czddsj.main.params.OnLineParams;
import com.quaralix.czddsj.main.view.OnLineTypeView;

public class DjOnLineTimeRequest extends BaseSinglePresenter<OnLineParams, OnLineTimeBean> {
    public DjOnLineTimeRequest(OnLineTypeView view, Class<OnLineTimeBean> clazz) {
        super(view, clazz);
        this.callback=view;
        getModel().setApiInterface("https://api.example/api/driver/djOnline");
    }
    OnLineTypeView callback ;
    @Override
    public void responseOk(OnLineTimeBean reslutBean) {
        // OnLineRequest sends its result to otherOnLine on the same view type, so one
        // OnLineTypeView can tell the two replies apart by which method is called.
        callback.djOnLine(reslutBean);
    }
}
