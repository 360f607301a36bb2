/*
 * Paging view contract with one callback that receives each list of TraverCustomerBean entries.
 */
package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.traver.bean.TraverCustomerBean;

import java.util.List;

public interface CustomerView extends PagingView {
    public void showExecutionCustomer(List<TraverCustomerBean> list);
}
