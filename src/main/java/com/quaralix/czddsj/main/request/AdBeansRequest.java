/*
 * Requests the ad list from the ad endpoint and passes the parsed ADBean list to AdView.adBeans.
 * AdDownloadRequest calls the same endpoint but sends the list to adDownload.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.main.bean.ADBean;
import com.quaralix.czddsj.main.params.ADParams;
import com.quaralix.czddsj.main.view.AdView;

import java.util.List;

public class AdBeansRequest extends BaseListPresenter<ADParams,ADBean>{
    public AdBeansRequest(AdView view, Class<ADBean> clazz) {
        super(view, clazz);
        // callback is set only after super returns, so it is null while the base constructor runs.
        callback = view;
        getModel().setApiInterface("https://api.example/api/ad");
    }

    AdView callback;
    @Override
    public void responseOk(List<ADBean> reslutList) {
        callback.adBeans(reslutList);
    }
}
