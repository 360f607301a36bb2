/*
 * Paging view that HistoryOrderPresenter calls with each successfully loaded list of
 * HistoryOrderBean items.
 */
package com.quaralix.czddsj.menuActivity.historyorder.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.historyorder.HistoryOrderBean;

import java.util.List;

public interface HistoryOrderView extends PagingView {

    /**显示历史订单*/
    void showHistoryOrder(List<HistoryOrderBean> beanList);
}
