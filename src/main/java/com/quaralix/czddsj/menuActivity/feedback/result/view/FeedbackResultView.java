/*
 * Paging view that also receives the parsed list of feedback results from the presenter.
 */
package com.quaralix.czddsj.menuActivity.feedback.result.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.feedback.result.FeedbackResult;

import java.util.List;

public interface FeedbackResultView extends PagingView {
    void showFeedbackResults(List<FeedbackResult> data);
}
