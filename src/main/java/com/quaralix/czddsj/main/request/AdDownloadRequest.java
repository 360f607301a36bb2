/*
 * Calls the same ad endpoint with ADParams as AdBeansRequest; the only difference is that the
 * parsed ADBean list goes to AdView.adDownload.
 */
package com.quaralix.czddsj.main.request;

import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.main.bean.ADBean;
import com.quaralix.czddsj.main.params.ADParams;
import com.quaralix.czddsj.main.view.AdView;

import java.util.List;

public class AdDownloadRequest extends BaseListPresenter<ADParams,ADBean>{
    public AdDownloadRequest(AdView view, Class<ADBean> clazz) {
        super(view, clazz);
        callback = view;
        getModel().setApiInterface("https://api.example/api/ad");
    }

    AdView callback;
    @Override
    public void responseOk(List<ADBean> reslutList) {
        // The list is handed to the view as parsed, with no filtering or empty-list check here.
        callback.adDownload(reslutList);
    }
}
