/*
 * Requests a customer's location with CustomerLocationParams, then passes the CustomerLocationBean
 * reply together with the LatLng given at construction to
 * CustomerLocationView.setCustomerLocation. The constructor sets the member-location endpoint and
 * turns the progress display on.
 */
package com.quaralix.czddsj.traver.request;

import com.amap.api.maps.model.LatLng;
import com.quaralix.czddsj.base.presenter.BaseSinglePresenter;
import com.quaralix.czddsj.traver.bean.CustomerLocationBean;
import com.quaralix.czddsj.traver.params.CustomerLocationParams;
import com.quaralix.czddsj.traver.view.CustomerLocationView;

public class CustomerLocationPresenter extends
        BaseSinglePresenter<CustomerLocationParams, CustomerLocationBean> {
    CustomerLocationView view;
    /**
     * Returned unchanged with every reply, so each response from this instance is paired with the
     * same LatLng.
     */
    LatLng location;

    public CustomerLocationPresenter(CustomerLocationView v, Class<CustomerLocationBean> clz, LatLng location) {
        super(v, clz);
        this.location = location;
        view = v;
        getModel().setApiInterface("https://api.rides.example/api/order/memberLocation");
        showProgress(true);
    }

    @Override
    public void responseOk(CustomerLocationBean bean) {
        view.setCustomerLocation(location, bean);
    }
}
