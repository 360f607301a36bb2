/*
 * Fetches the driver's car list with plain BaseParams and forwards the parsed CarBean list to
 * CarView.carBeans.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.main.bean.CarBean;
import com.quaralix.czddsj.main.view.CarView;

import java.util.List;

public class CarListRequest extends BaseListPresenter<BaseParams, CarBean> {
    public CarListRequest(CarView view,Class<CarBean> clazz) {
        super(view,clazz);
        this.callback=view;
        getModel().setApiInterface("https://api.example/api/driver/cars");
    }
    /**
     * Holds the same view passed to super, typed as CarView so responseOk can call carBeans
     * without a cast.
     */
    CarView callback ;
    @Override
    public void responseOk(List<CarBean> reslutList) {
        callback.carBeans(reslutList);
    }
}
