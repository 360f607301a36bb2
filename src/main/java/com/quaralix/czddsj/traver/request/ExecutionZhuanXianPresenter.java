/*
 * Loads pages of special-line entries with BasePageParams through BasePagingPresenter and passes
 * each received list to ExecutionZhuanXianView.showExecutionZhuanXian. The constructor sets the
 * endpoint, calls setCount(5) and turns the progress display on.
 */
package com.quaralix.czddsj.traver.request;

import android.util.Log;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.czddsj.traver.view.ExecutionZhuanXianView;

import java.util.List;

public class ExecutionZhuanXianPresenter extends
        BasePagingPresenter<BasePageParams, ExecutionZhuanXianBean> {
    ExecutionZhuanXianView view;

    public ExecutionZhuanXianPresenter(ExecutionZhuanXianView v, Class<ExecutionZhuanXianBean> clz) {
        super(v, clz);
        view = v;
        getModel().setApiInterface("https://api.rides.example/api/special/getline");
        // Logs the endpoint that was just set, at info level under the tag BAIDUMAPFORTEST.
        Log.i("BAIDUMAPFORTEST", "ExecutionZhuanXianPresenter: "+getModel().getApiInterface());
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<ExecutionZhuanXianBean> list) {
        view.showExecutionZhuanXian(list);
    }
}
