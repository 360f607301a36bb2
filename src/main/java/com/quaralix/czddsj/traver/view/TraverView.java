/*
 * Paging view contract with one callback that receives each list of TraverBean entries.
 */
package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.traver.bean.TraverBean;

import java.util.List;

public interface TraverView extends PagingView {
	public void showTraver(List<TraverBean> list);
}
