/*
 * Screen that shows feedback results. It inflates the activity_feedback_result layout as its
 * content, supplies no custom title view, and sets the screen title to 反馈结果 when the activity
 * starts.
 */
package com.quaralix.czddsj.menuActivity.feedback.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;

public class FeedBackResultActivity extends MBaseActivity {

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied here and the base
        // activity decides how the view is attached.
        return inflater.inflate(R.layout.activity_feedback_result, null);
    }

    @Override
    public void onActivityStart() {
        setTitle("反馈结果");
    }
}
