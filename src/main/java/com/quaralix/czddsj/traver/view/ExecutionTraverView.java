/*
 * Paging view contract with one callback that receives each list of ExecutionTraverBean entries to
 * show.
 */
package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;

import java.util.List;

public interface ExecutionTraverView extends PagingView {
	public void showExecutionTraver(List<ExecutionTraverBean> list);
}
