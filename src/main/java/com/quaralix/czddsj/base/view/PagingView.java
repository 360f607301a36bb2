package com.quaralix.czddsj.base.view;

/**
 * 功能：用于分页加载数据
 */

public interface PagingView extends DataView {
  /**
   * 下一页数据条目
   * @param page 下一页页码
   */
  void isNextPage(int page);
}
