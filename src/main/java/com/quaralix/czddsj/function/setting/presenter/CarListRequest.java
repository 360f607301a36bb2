/*
 * Presenter that fetches the driver's cars from the cars API and passes the parsed CarBean list to
 * the CarListView it was built with. The constructor fixes the endpoint, and responseOk forwards
 * the list unchanged, null or empty included.
 */
package com.quaralix.czddsj.function.setting.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.function.setting.CarBean;
import com.quaralix.czddsj.function.setting.view.CarListView;

import java.util.List;

public class CarListRequest extends BaseListPresenter<BaseParams, CarBean> {

    CarListView carListView;

    public CarListRequest(CarListView carListView, Class<CarBean> modelClazz) {
        super(carListView, modelClazz);
        this.carListView = carListView;
        getModel().setApiInterface("http://app.ride.example/api/driver/cars");
    }

    @Override
    public void responseOk(List<CarBean> json) {
        carListView.showdriverCarList(json);
    }
}
