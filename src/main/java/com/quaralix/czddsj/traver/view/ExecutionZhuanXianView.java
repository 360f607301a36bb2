package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.traver.bean.ExecutionZhuanXianBean;

import java.util.List;

/**
 * Its method is named showExecutionTraver but takes ExecutionZhuanXianBean entries.
 */
public interface ExecutionZhuanXianView extends PagingView {
	public void showExecutionTraver(List<ExecutionZhuanXianBean> list);
}
