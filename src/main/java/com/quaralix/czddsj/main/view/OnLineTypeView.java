/*
 * Two callbacks, djOnLine and otherOnLine, each passing an OnLineTimeBean to a view.
 */
package com.quaralix.czddsj.main.view;

import com.quaralix.czddsj.main.bean.OnLineTimeBean;

import com.quaralix.czddsj.base.view.DataView;

public interface OnLineTypeView extends DataView {
    void djOnLine(OnLineTimeBean bean);
    void otherOnLine(OnLineTimeBean bean);
}
