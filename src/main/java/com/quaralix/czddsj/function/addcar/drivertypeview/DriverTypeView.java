/*
 * View contract that adds to DataView one callback, showdriverType, for the DriverTypeBean loaded
 * by DriverTypePresenter.
 */
package com.quaralix.czddsj.function.addcar.drivertypeview;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.function.addcar.DriverTypeBean;

public interface DriverTypeView extends DataView {
    void showdriverType(DriverTypeBean bean);
}
