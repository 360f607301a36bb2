/*
 * Submits feedback. The base presenter sends FeedbackParams to the endpoint set in the constructor
 * and parses the reply as a BaseHttpBean. responseOk does nothing with that parsed reply.
 */
package com.quaralix.czddsj.menuActivity.feedback.presenter;

import com.quaralix.czddsj.base.bean.BaseHttpBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.menuActivity.feedback.FeedbackParams;

public class FeedbackSubmitPresenter extends BaseSinglePresenter<FeedbackParams, BaseHttpBean> {
    DataView view;

    public FeedbackSubmitPresenter(DataView view) {
        super(view);
        this.view = view;
        getModel().setApiInterface("http://service.example/api/callback");
    }

    @Override
    public void responseOk(BaseHttpBean data) {

    }
}
