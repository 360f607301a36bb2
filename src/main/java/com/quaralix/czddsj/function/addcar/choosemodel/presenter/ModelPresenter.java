/*
 * Fetches the car-model list from the server and passes it to a ModelView. The constructor points
 * the inherited model at the car-model endpoint, and each successful result list goes unchanged to
 * showChooseModelBean.
 */
package com.quaralix.czddsj.function.addcar.choosemodel.presenter;

import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.function.addcar.choosemodel.ChooseModelBean;
import com.quaralix.czddsj.function.addcar.choosemodel.view.ModelView;

import java.util.List;

public class ModelPresenter extends BasePagingPresenter<BasePageParams, ChooseModelBean>
{
    ModelView view;
    public ModelPresenter(ModelView view, Class<ChooseModelBean> dataClass)
    {
        super(view, dataClass);
        this.view = view;
        getModel().setApiInterface("http://api.example/api/driver/car/models");
    }

    @Override
    public void responseOk(List<ChooseModelBean> list)
    {
        // The whole result list goes to the view as is; an empty list is passed through too.
        view.showChooseModelBean(list);
    }
}
