/*
 * Single callback, isOnLine, passing an OnLineTimeBean to a view.
 */
package com.quaralix.czddsj.main.view;

import com.quaralix.czddsj.main.bean.OnLineTimeBean;

import com.quaralix.czddsj.base.view.DataView;

public interface OnLineView extends DataView {
    void isOnLine(OnLineTimeBean bean);
}
