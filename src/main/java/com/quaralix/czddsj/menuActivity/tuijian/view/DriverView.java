/*
 * Data view callback that receives the driver's profile bean.
 */
package com.quaralix.czddsj.menuActivity.tuijian.view;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.main.bean.DriverBean;

public interface DriverView extends DataView {

    void driverBean(DriverBean bean);
}
