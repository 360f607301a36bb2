/*
 * Callback through which the reservation list presenter delivers loaded reservation beans,
 * alongside the paging view contract.
 */
package com.quaralix.czddsj.menuActivity.reservation.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.reservation.ReservationBean;

import java.util.List;

public interface ReservationView extends PagingView{
    void showReservationBeanList(List<ReservationBean> data);
}
