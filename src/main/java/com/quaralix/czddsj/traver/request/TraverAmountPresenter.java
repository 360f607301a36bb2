/*
 * Fetches a list of TraverAmount entries with TraverAmountParams through BaseListPresenter and
 * hands the list to TraverAmountView.setTraverAmount. The constructor sets the amount endpoint and
 * calls showError(true); it takes the class parameter as a raw Class.
 */
package com.quaralix.czddsj.traver.request;

import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.traver.bean.TraverAmount;
import com.quaralix.czddsj.traver.params.TraverAmountParams;
import com.quaralix.czddsj.traver.view.TraverAmountView;

import java.util.List;

public class TraverAmountPresenter extends
        BaseListPresenter<TraverAmountParams, TraverAmount> {
    TraverAmountView view;

    public TraverAmountPresenter(TraverAmountView v, Class clz) {
        super(v, clz);
        view = v;
        getModel().setApiInterface(
                "https://api.rides.example/api/order/shunAmount");
        showError(true);
    }

    @Override
    public void responseOk(List<TraverAmount> list) {
        view.setTraverAmount(list);
    }
}
