/*
 * Paging view callback through which the presenter hands a list of TiXianHistoryBean records to
 * the screen.
 */
package com.quaralix.czddsj.menuActivity.tixian.tixianhistory.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

import java.util.List;

public interface TixianHistoryView extends PagingView {
    void showTixianHistory(List<TiXianHistoryBean> tiXianHistoryBeans);
}
