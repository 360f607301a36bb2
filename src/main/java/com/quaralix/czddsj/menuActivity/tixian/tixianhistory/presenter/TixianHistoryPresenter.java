/*
 * Requests pages of withdrawal history through the paging base presenter and forwards each
 * successful page to the history view.
 */
package com.quaralix.czddsj.menuActivity.tixian.tixianhistory.presenter;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.TiXianHistoryBean;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.view.TixianHistoryView;

import java.util.List;

public class TixianHistoryPresenter extends BasePagingPresenter<BasePageParams,TiXianHistoryBean> {

    /**
     * Holds the same object as the constructor's view argument, kept with its specific type so
     * responseOk can call showTixianHistory.
     */
    TixianHistoryView view;

    @Override
    public void responseOk(List<TiXianHistoryBean> data) {
        view.showTixianHistory(data);
    }

    public TixianHistoryPresenter(TixianHistoryView view, Class<TiXianHistoryBean> dataClass) {
        super(view, dataClass);
        this.view = view;
        // Every page this presenter requests comes from this withdrawal history address on the
        // model returned by getModel.
        getModel().setApiInterface("http://server.example/api/tixianjilu");
    }

}
