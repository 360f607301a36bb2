/*
 * Contract the account presenter uses to push one page of MyAccountInfoBean rows to the screen.
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.account.accountinfo.MyAccountInfoBean;

import java.util.List;

public interface AccountInfoView extends PagingView {
    void showAccountInfo(List<MyAccountInfoBean> infoBeen);
}
