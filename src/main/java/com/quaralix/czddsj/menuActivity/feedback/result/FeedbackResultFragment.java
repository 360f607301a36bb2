/*
 * Paged list screen of the user's past feedback and the replies to it. The base list fragment gets
 * its layout manager, adapter, presenter and request params through the set methods. The presenter
 * fetches FeedbackResult items with plain BaseParams and hands them back through
 * showFeedbackResults, which passes them to setData so the adapter renders them.
 */
package com.quaralix.czddsj.menuActivity.feedback.result;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BaseListFragment;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.feedback.result.adapter.FeedbackResultAdapter;
import com.quaralix.czddsj.menuActivity.feedback.result.presenter.FeedbackResultPresenter;
import com.quaralix.czddsj.menuActivity.feedback.result.view.FeedbackResultView;

import java.util.List;

public class FeedbackResultFragment extends BaseListFragment implements FeedbackResultView {

    FeedbackResultPresenter presenter;
    FeedbackResultAdapter adapter;

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void load() {
        // loaded comes from the base fragment; the first call refreshes and flips the flag, so
        // later calls do not fetch again.
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new FeedbackResultAdapter();
        return adapter;
    }

    @Override
    public BaseListPresenter setPresenter() {
        // The fragment itself is the view, so presenter results arrive in showFeedbackResults.
        presenter = new FeedbackResultPresenter(this,FeedbackResult.class);
        return presenter;
    }

    @Override
    public BaseParams setParams() {
        // No filter fields are set, so the list is requested with base parameters only.
        return new BaseParams();
    }

    @Override
    public void showFeedbackResults(List<FeedbackResult> data) {
        setData(data);
    }

    @Override
    public void showSucceed(BaseHttpMsg data) {

    }
}
