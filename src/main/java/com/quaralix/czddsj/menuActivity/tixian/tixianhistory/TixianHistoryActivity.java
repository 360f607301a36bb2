/*
 * Hosts the withdrawal history screen in the base activity frame. It supplies no custom title
 * view, inflates its content from activity_tixian_history_new and sets the title text when the
 * activity starts.
 */
package com.quaralix.czddsj.menuActivity.tixian.tixianhistory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

public class TixianHistoryActivity extends MBaseActivity {
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means this screen supplies no custom title view.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        return inflater.inflate(R.layout.activity_tixian_history_new,null);
    }

    @Override
    public void onActivityStart() {
        setTitle("提现记录");
    }
}
