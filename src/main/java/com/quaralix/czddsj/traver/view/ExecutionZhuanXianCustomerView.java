/*
 * Paging view contract with one callback that receives each list of ZhuanXianCustomerBean entries
 * to show.
 */
package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.traver.bean.ZhuanXianCustomerBean;

import java.util.List;

public interface ExecutionZhuanXianCustomerView extends PagingView {
	public void showExecutionZhuanXianCustomer(List<ZhuanXianCustomerBean> list);
}
