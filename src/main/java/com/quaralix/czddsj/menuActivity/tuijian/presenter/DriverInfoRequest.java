/*
 * Presenter that requests the member profile and passes the parsed DriverBean straight to the
 * DriverView given at construction.
 */
package com.quaralix.czddsj.menuActivity.tuijian.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.menuActivity.tuijian.view.DriverView;

public class DriverInfoRequest extends BaseSinglePresenter<BaseParams,DriverBean> {
    DriverView view;

    public DriverInfoRequest(DriverView view, Class<DriverBean> driverBeanClass) {
        super(view, driverBeanClass);
        this.view = view;
        // All requests from this presenter go to the member endpoint.
        getModel().setApiInterface("http://app.example/api/member");
    }

    @Override
    public void responseOk(DriverBean bean) {
        view.driverBean(bean);
    }
}
