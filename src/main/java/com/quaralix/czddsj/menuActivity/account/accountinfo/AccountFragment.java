/*
 * Shows a paged list of account log entries. The base fragment asks this class for a linear layout
 * manager, a MyAccountInfoAdapter, an AccountInfoPresenter and the starting page params. load()
 * then starts one refresh. The presenter sends each received list back through showAccountInfo,
 * which passes it to setData so the adapter can render it.
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.menuActivity.account.accountinfo.adapter.MyAccountInfoAdapter;
import com.quaralix.czddsj.menuActivity.account.accountinfo.presenter.AccountInfoPresenter;
import com.quaralix.czddsj.menuActivity.account.accountinfo.view.AccountInfoView;

import java.util.List;

public class AccountFragment extends BasePageFragment implements AccountInfoView {

    AccountInfoPresenter accountPresenter;
    MyAccountInfoAdapter accountAdapter;

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        accountAdapter = new MyAccountInfoAdapter();
        return accountAdapter;
    }

    @Override
    public BasePagingPresenter setPresenter() {
        // The presenter is built with MyAccountInfoBean.class, so its typed list matches the
        // adapter's row type. It is kept in a field as well as being returned to the base class.
        accountPresenter = new AccountInfoPresenter(this,MyAccountInfoBean.class);
        return accountPresenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1,10);
    }

    @Override
    public void load() {
        // The refresh runs only while isLoaded is false. The XOR turns it to true inside the
        // branch, so later load() calls skip the refetch unless something else clears the flag.
        if (!isLoaded){
            onRefresh();
            isLoaded ^=true;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg result) {

    }

    /**
     * The presenter calls this with each page it receives.
     */
    @Override
    public void showAccountInfo(List<MyAccountInfoBean> infoBeen) {
        setData(infoBeen);
    }
}
