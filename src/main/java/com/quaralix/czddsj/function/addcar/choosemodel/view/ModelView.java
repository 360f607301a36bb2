/*
 * Lets a paging presenter send a loaded list of car models to the screen.
 */
package com.quaralix.czddsj.function.addcar.choosemodel.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.function.addcar.choosemodel.ChooseModelBean;

import java.util.List;

public interface ModelView extends PagingView
{
    void showChooseModelBean(List<ChooseModelBean> list);
}
