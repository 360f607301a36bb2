/*
 * Callback through which AmountRequest delivers the fetched DriverAmountBean to its screen.
 */
package com.quaralix.czddsj.menuActivity.historyorder.view;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.bean.DriverAmountBean;

public interface OrderHistoryView extends DataView {
    void getAmount(DriverAmountBean amountBean);
}
