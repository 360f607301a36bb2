/*
 * Hosts the account-detail screen. It supplies no custom title view, inflates
 * activity_account_info_new as the screen content and, when the activity starts, sets the title to
 * the text meaning "account details".
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

public class NewMyAccountInfoActivity extends MBaseActivity{
    @Override
    public View addTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without a parent and returned to the base activity as the content
        // view.
        return layoutInflater.inflate(R.layout.activity_account_info_new,null);
    }

    @Override
    public void onActivityStart() {
        setTitle("账户明细");
    }
}
