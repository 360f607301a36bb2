package com.quaralix.czddsj.base.view;

import com.quaralix.czddsj.base.bean.BaseHttpMsg;

/**
 * 功能：用于展示一次数据的加载
 */

public interface DataView extends BaseView {
  /**
   * 显示返回成功的数据
   * @param succeedBean 数据
   */
  void showSucceed(BaseHttpMsg succeedBean);
}
