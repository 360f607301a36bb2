/*
 * Loads the feedback history from the endpoint set in the constructor. The base list presenter
 * parses the items as FeedbackResult, and each successful list goes unchanged to the view's
 * showFeedbackResults.
 */
package com.quaralix.czddsj.menuActivity.feedback.result.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.feedback.result.FeedbackResult;
import com.quaralix.czddsj.menuActivity.feedback.result.view.FeedbackResultView;

import java.util.List;

public class FeedbackResultPresenter extends BaseListPresenter<BaseParams,FeedbackResult> {

    FeedbackResultView view;

    public FeedbackResultPresenter(FeedbackResultView view, Class<FeedbackResult> _class) {
        super(view, _class);
        this.view = view;
        getModel().setApiInterface("http://service.example/api/getCallBack");
    }

    @Override
    public void responseOk(List<FeedbackResult> data) {
        view.showFeedbackResults(data);
    }
}
