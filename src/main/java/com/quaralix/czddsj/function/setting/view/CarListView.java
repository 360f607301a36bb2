/*
 * View contract that adds a car-list callback to paging views; the settings screen implements it.
 */
package com.quaralix.czddsj.function.setting.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.function.setting.CarBean;

import java.util.List;

public interface CarListView extends PagingView{
    void showdriverCarList(List<CarBean> carBeanList);
}
