/*
 * Posts plain BaseParams to the self-company endpoint and passes the CompanyBean result to
 * CompanyView.companyBean.
 */
package com.quaralix.czddsj.order.orderactivity.requests;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.order.orderactivity.bean.CompanyBean;
import com.quaralix.czddsj.order.orderactivity.views.CompanyView;

public class GetSelfCompanyRequest extends BaseSinglePresenter<BaseParams,CompanyBean> {

    CompanyView view;

    /**
     * The view is also stored in a typed field because responseOk needs the companyBean callback,
     * which CompanyView declares and DataView lacks.
     */
    public GetSelfCompanyRequest(CompanyView view, Class<CompanyBean> aClass) {
        super(view, aClass);
        this.view = view;

        getModel().setApiInterface("https://rides.example/api/getSelfCompany");
    }

    @Override
    public void responseOk(CompanyBean companyBean) {
        view.companyBean(companyBean);
    }
}
