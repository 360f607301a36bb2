/*
 * Receives the single reservation order loaded by the reservation order presenter, alongside the
 * data view contract.
 */
package com.quaralix.czddsj.menuActivity.reservation.start.view;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.bean.OrderBean;

public interface ReservationOrderView extends DataView{
    void getReservationOrder(OrderBean order);
}
