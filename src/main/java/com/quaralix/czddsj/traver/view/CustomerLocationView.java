/*
 * Data view contract whose single callback receives an AMap LatLng together with a
 * CustomerLocationBean.
 */
package com.quaralix.czddsj.traver.view;

import com.amap.api.maps.model.LatLng;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.traver.bean.CustomerLocationBean;

public interface CustomerLocationView extends DataView {
	public void setCustomerLocation(LatLng latLng, CustomerLocationBean bean);
}
