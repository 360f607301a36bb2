/*
 * Callback passing a car list to a view; MenuActivity shows only the first car.
 */
package com.quaralix.czddsj.main.view;

import com.quaralix.czddsj.main.bean.CarBean;

import com.quaralix.czddsj.base.view.DataView;

import java.util.List;

public interface CarView extends DataView {
    void carBeans(List<CarBean> beanList);
}
