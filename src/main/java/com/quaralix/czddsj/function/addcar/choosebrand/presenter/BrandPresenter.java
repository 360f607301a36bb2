/*
 * Paging presenter for brands: the constructor aims its model at the brand list endpoint, and each
 * successful page is forwarded unchanged to BrandView.showChooseBrandBean.
 */
package com.quaralix.czddsj.function.addcar.choosebrand.presenter;

import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandBean;
import com.quaralix.czddsj.function.addcar.choosebrand.view.BrandView;

import java.util.List;

/**
 * 品牌数据表现层
 */

public class BrandPresenter extends BasePagingPresenter<BasePageParams, ChooseBrandBean> {

    BrandView view;

    public BrandPresenter(BrandView view, Class<ChooseBrandBean> dataClass) {
        super(view, dataClass);
        // A typed BrandView reference is kept so responseOk can call showChooseBrandBean, which
        // PagingView does not declare.
        this.view = view;
        getModel().setApiInterface("http://carservice.example/api/driver/car/brands");
    }

    @Override public void responseOk(List<ChooseBrandBean> beanList) {
        view.showChooseBrandBean(beanList);
    }

}
