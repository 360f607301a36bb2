/*
 * Loads the driver's car list from the getCarList endpoint through the BaseListPresenter model,
 * parsing entries as ShowCarBean. It passes each successful result to the CarListView's carBeans.
 */
package com.quaralix.czddsj.function.addcar.carmanager.carpresenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.function.addcar.carmanager.bean.ShowCarBean;
import com.quaralix.czddsj.function.addcar.carmanager.carview.CarListView;

import java.util.List;

public class CarListPresenter extends BaseListPresenter<BaseParams,ShowCarBean> {

    /**
     * Kept with its specific type so responseOk can call carBeans.
     */
    CarListView view;
    public CarListPresenter(CarListView view,Class<ShowCarBean> clazz) {
        super(view, clazz);
        this.view = view;
        getModel().setApiInterface("http://api.example/api/driver/car/getCarList");
    }

    @Override
    public void responseOk(List<ShowCarBean> data) {
        view.carBeans(data);
    }
}
