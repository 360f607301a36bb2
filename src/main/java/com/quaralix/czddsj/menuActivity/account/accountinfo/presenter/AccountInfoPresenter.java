/*
 * Fetches pages of account log entries for an AccountInfoView. The constructor binds the model to
 * the account log endpoint, and responseOk forwards each received list to showAccountInfo.
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo.presenter;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.menuActivity.account.accountinfo.MyAccountInfoBean;
import com.quaralix.czddsj.menuActivity.account.accountinfo.view.AccountInfoView;

import java.util.List;

public class AccountInfoPresenter extends BasePagingPresenter<BasePageParams,MyAccountInfoBean> {
    AccountInfoView view;
    public AccountInfoPresenter(AccountInfoView view,Class<MyAccountInfoBean> bean) {
        super(view,bean);
        this.view = view;
        // This runs after super(...) returns, so the endpoint is applied to the model that
        // getModel() gives back.
        getModel().setApiInterface("https://ride-service.example/api/accountlog");
    }

    @Override
    public void responseOk(List<MyAccountInfoBean> data) {
        view.showAccountInfo(data);
    }
}
