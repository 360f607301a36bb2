/*
 * Contract the rebate presenter uses to push one page of FanLiBean rows to the screen.
 */
package com.quaralix.czddsj.menuActivity.fanli.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.menuActivity.fanli.FanLiBean;

import java.util.List;

public interface FanLiView extends PagingView {
    void showFanLi(List<FanLiBean> fanLiBeen);
}
