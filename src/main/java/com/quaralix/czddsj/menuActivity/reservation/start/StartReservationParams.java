package com.quaralix.czddsj.menuActivity.reservation.start;

import com.quaralix.czddsj.base.params.BaseParams;

/**
 * Params of /api/driver/getYuyueOrder: the reservation order to start, sent as "orderId".
 */
public class StartReservationParams extends BaseParams {

    private int orderId;

    public StartReservationParams(int orderId) {
        this.orderId = orderId;
    }
}
