/*
 * Fetches pages of rebate records for a FanLiView. The constructor binds the model to the rebate
 * endpoint, and responseOk forwards each received list to showFanLi.
 */
package com.quaralix.czddsj.menuActivity.fanli.presenter;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.menuActivity.fanli.FanLiBean;
import com.quaralix.czddsj.menuActivity.fanli.view.FanLiView;

import java.util.List;

public class FanLiPresenter extends BasePagingPresenter<BasePageParams,FanLiBean> {
    /**
     * Kept apart from the base class's view so responseOk can call the FanLiView-specific method.
     */
    FanLiView view;

    @Override
    public void responseOk(List<FanLiBean> data) {
        view.showFanLi(data);
    }

    public FanLiPresenter(FanLiView view, Class<FanLiBean> bean) {
        super(view, bean);
        this.view = view;
        getModel().setApiInterface("https://ride-service.example/api/driver/fanli");
    }
}
