/*
 * A callback that a view implements to receive the CompanyBean fetched by GetSelfCompanyRequest.
 */
package com.quaralix.czddsj.order.orderactivity.views;

import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.order.orderactivity.bean.CompanyBean;

public interface CompanyView extends DataView {

    public void companyBean(CompanyBean companyBean);

}
