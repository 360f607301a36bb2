/*
 * Loads a list of reservation orders through the inherited list presenter and hands each
 * successful result to the reservation view.
 */
package com.quaralix.czddsj.menuActivity.reservation.presenter;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.reservation.ReservationBean;
import com.quaralix.czddsj.menuActivity.reservation.view.ReservationView;

import java.util.List;

public class ReservationPresenter extends BaseListPresenter<BasePageParams,ReservationBean> {
    /**
     * Holds the same object as the constructor's view argument, kept with its specific type so
     * responseOk can call showReservationBeanList.
     */
    ReservationView view;

    public ReservationPresenter(ReservationView view, Class<ReservationBean> dataClass) {
        super(view, dataClass);
        this.view = view;
        // Every request this presenter makes goes to this reservation order address on the model
        // returned by getModel.
        getModel().setApiInterface("http://server.example/api/order/yuyuedingdan");
    }

    @Override
    public void responseOk(List<ReservationBean> data) {
        view.showReservationBeanList(data);
    }
}
