/*
 * Loads pages of order history records with BasePageParams through BasePagingPresenter and passes
 * each received list to ExecutionTraverView.showExecutionTraver. The constructor sets the
 * endpoint, calls setCount(5) and turns the progress display on.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;
import com.quaralix.czddsj.traver.view.ExecutionTraverView;

import java.util.List;

public class ExecutionTraverPresenter extends
        BasePagingPresenter<BasePageParams, ExecutionTraverBean> {
    ExecutionTraverView view;

    public ExecutionTraverPresenter(ExecutionTraverView v, Class<ExecutionTraverBean> clz) {
        super(v, clz);
        view = v;
        getModel().setApiInterface("https://api.rides.example/api/order/historyRecord");
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<ExecutionTraverBean> list) {
        view.showExecutionTraver(list);
    }
}
