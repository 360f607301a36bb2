/*
 * Screen titled "我推荐的人" that only inflates its layout and sets the title; the base activity
 * supplies the default title area because addTitleView returns null.
 */
package com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

public class TuiJianPeopleActivity extends MBaseActivity {

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tuijian_people_new, null);
    }

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }




    @Override
    public void onActivityStart() {
        setTitle("我推荐的人");
    }
}
