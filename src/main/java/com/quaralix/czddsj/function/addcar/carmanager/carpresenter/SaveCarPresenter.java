/*
 * Submits an AddCarBean to the saveOrUpdate endpoint and calls showProgress(true) at construction.
 * responseOk is empty. CarListFrag listens for BaseHttpMsg events that name this same endpoint,
 * then shows their message and reloads the list.
 */
package com.quaralix.czddsj.function.addcar.carmanager.carpresenter;

import com.quaralix.czddsj.base.bean.BaseHttpBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.function.addcar.AddCarBean;

public class SaveCarPresenter extends BaseSinglePresenter<AddCarBean,BaseHttpBean> {
    public SaveCarPresenter(DataView view) {
        super(view);
        getModel().setApiInterface("http://api.example/api/driver/car/saveOrUpdate");
        showProgress(true);
    }

    @Override
    public void responseOk(BaseHttpBean baseHttpBean) {

    }
}
