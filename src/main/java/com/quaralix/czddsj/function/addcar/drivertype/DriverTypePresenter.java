/*
 * Fetches the driver's type from the findDriverTypeById endpoint, parsing the reply as
 * DriverTypeBean, and passes a successful result to DriverTypeView's showdriverType. The view is
 * kept with its specific type so responseOk can reach that method.
 */
package com.quaralix.czddsj.function.addcar.drivertype;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.function.addcar.DriverTypeBean;
import com.quaralix.czddsj.function.addcar.drivertypeview.DriverTypeView;

public class DriverTypePresenter extends BaseSinglePresenter<BaseParams,DriverTypeBean> {
    DriverTypeView view;

    public DriverTypePresenter(DriverTypeView view , Class<DriverTypeBean> clazz) {
        super(view,clazz);
        this.view = view;
        getModel().setApiInterface("http://api.example/api/driver/findDriverTypeById");
    }

    @Override
    public void responseOk(DriverTypeBean data) {
        view.showdriverType(data);
    }
}
