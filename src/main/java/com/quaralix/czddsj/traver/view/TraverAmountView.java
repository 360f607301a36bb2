/*
 * Data view contract whose single callback receives a list of TraverAmount records.
 */
package com.quaralix.czddsj.traver.view;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.bean.TraverAmount;

import java.util.List;

public interface TraverAmountView extends DataView {
	public void setTraverAmount(List<TraverAmount> list);
}
