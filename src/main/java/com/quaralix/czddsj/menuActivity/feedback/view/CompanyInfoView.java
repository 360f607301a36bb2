/*
 * Data view that receives the company information bean once it is loaded.
 */
package com.quaralix.czddsj.menuActivity.feedback.view;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.bean.CompanyInfoBean;

public interface CompanyInfoView extends DataView {

    void companyInfo(CompanyInfoBean bean);


}
