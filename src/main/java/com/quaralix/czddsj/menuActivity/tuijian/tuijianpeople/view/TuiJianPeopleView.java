/*
 * Paging view contract that also receives each loaded list of TuiJianPeople for display.
 */
package com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.TuiJianPeople;

import java.util.List;

public interface TuiJianPeopleView extends PagingView {
    void showTuiJianPeopleBeans(List<TuiJianPeople> list);
}
