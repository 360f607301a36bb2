/*
 * View contract for the car list: on top of DataView it takes the parsed cars that
 * CarListPresenter delivers through carBeans.
 */
package com.quaralix.czddsj.function.addcar.carmanager.carview;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.function.addcar.carmanager.bean.ShowCarBean;

import java.util.List;

public interface CarListView extends DataView {
    void carBeans(List<ShowCarBean> beans);
}
