/*
 * Queries the isOnline endpoint with plain BaseParams, parses the reply into an OnLineTimeBean and
 * passes it to OnLineView.isOnLine.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.main.bean.OnLineTimeBean;
import com.quaralix.czddsj.main.view.OnLineView;

public class IsOnLineRequest extends BaseSinglePresenter<BaseParams,OnLineTimeBean>{
    public IsOnLineRequest(OnLineView view, Class<OnLineTimeBean> clazz) {
        super(view, clazz);
        callback = view;
        getModel().setApiInterface("https://api.example/api/isOnline");
    }

    /**
     * Declared after the constructor but has no initializer, so the value assigned there is kept.
     */
    OnLineView callback ;

    @Override
    public void responseOk(OnLineTimeBean reslutBean) {
        callback.isOnLine(reslutBean);
    }
}
