/*
 * Adds to PagingView the one callback through which BrandPresenter hands each loaded brand list to
 * the screen.
 */
package com.quaralix.czddsj.function.addcar.choosebrand.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandBean;

import java.util.List;

/**
 * 品牌页面响应
 */

public interface BrandView extends PagingView {

    void showChooseBrandBean(List<ChooseBrandBean> beanList);
}
