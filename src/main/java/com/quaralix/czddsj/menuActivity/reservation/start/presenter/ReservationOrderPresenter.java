/*
 * Fetches one reservation order for the driver through the single-object base presenter and
 * forwards it to the view. The constructor only switches off error display and fixes the endpoint.
 */
package com.quaralix.czddsj.menuActivity.reservation.start.presenter;

import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.menuActivity.reservation.start.view.ReservationOrderView;

public class ReservationOrderPresenter extends BaseSinglePresenter<BaseParams,OrderBean>{
    ReservationOrderView view;

    public ReservationOrderPresenter(ReservationOrderView view, Class<OrderBean> dataClass) {
        super(view, dataClass);
        this.view = view;
        // Passes false to the inherited showError setting during construction, before this
        // presenter can issue any request.
        showError(false);
        getModel().setApiInterface("http://server.example/api/driver/getYuyueOrder");
    }

    @Override
    public void responseOk(OrderBean data) {
        view.getReservationOrder(data);
    }
}
