/*
 * Two callbacks that each pass a list of ADBean to a view.
 */
package com.quaralix.czddsj.main.view;

import com.quaralix.czddsj.main.bean.ADBean;

import com.quaralix.czddsj.base.view.DataView;

import java.util.List;

public interface AdView extends DataView {
    void adDownload(List<ADBean> adBeen);
    void adBeans(List<ADBean> adBeen);
}
