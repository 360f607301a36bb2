/*
 * Requests the company's own information from the endpoint set in the constructor. When the base
 * presenter reports success, the parsed CompanyInfoBean goes unchanged to the view's companyInfo
 * callback.
 */
package com.quaralix.czddsj.menuActivity.feedback.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.bean.CompanyInfoBean;
import com.quaralix.czddsj.menuActivity.feedback.view.CompanyInfoView;

public class CompanyInfoPresenter extends BaseSinglePresenter<BaseParams,CompanyInfoBean> {

    CompanyInfoView view;

    public CompanyInfoPresenter(CompanyInfoView view,Class<CompanyInfoBean> _class) {
        super(view, _class);
        this.view = view;
        getModel().setApiInterface("http://service.example/api/getSelfCompany");
    }

    @Override
    public void responseOk(CompanyInfoBean data) {
        view.companyInfo(data);
    }
}
