/*
 * Sends a request to delete one car to the deleteCalByCarId endpoint, using RemoveCarParams built
 * from the car's id, and calls showProgress(true) at construction. responseOk does nothing.
 * CarListFrag reacts instead in showSucceed by matching the response's API to this presenter's
 * interface.
 */
package com.quaralix.czddsj.function.addcar.carmanager.carpresenter;

import com.quaralix.czddsj.base.bean.BaseBean;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.function.addcar.carmanager.params.RemoveCarParams;

public class RemoveCarPresenter extends BaseSinglePresenter<RemoveCarParams,BaseBean> {
    public RemoveCarPresenter(DataView view) {
        super(view);
        getModel().setApiInterface("http://api.example/api/driver/car/deleteCalByCarId");
        showProgress(true);
    }

    @Override
    public void responseOk(BaseBean data) {
    }
}
