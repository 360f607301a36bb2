package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.traver.bean.ExecutionZhuanXianBean;

import java.util.List;

/**
 * Paging view that receives each list of ExecutionZhuanXianBean entries to display.
 */
public interface ExecutionZhuanXianView extends PagingView {
	public void showExecutionZhuanXian(List<ExecutionZhuanXianBean> list);
}
