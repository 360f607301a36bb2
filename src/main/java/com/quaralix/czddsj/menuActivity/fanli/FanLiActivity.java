/*
 * Hosts the rebate screen. It supplies no custom title view, inflates activity_fanli_new as the
 * content and, when the activity starts, sets the title to the text meaning "my rebates".
 */
package com.quaralix.czddsj.menuActivity.fanli;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

public class FanLiActivity extends MBaseActivity {
    @Override
    public View addTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent; the returned view becomes the content that the base activity
        // shows.
        return layoutInflater.inflate(R.layout.activity_fanli_new,null);
    }

    @Override
    public void onActivityStart() {
        setTitle("我的返利");
    }
}
