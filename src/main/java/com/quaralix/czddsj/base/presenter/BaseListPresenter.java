/*
 * Runs one list request for a DataView and hands the parsed rows to the subclass through
 * responseOk. accessServer stores the params and asks the HttpRequestModel to send. The model
 * reads those params back through getParams, then calls onSucceed or onFailure. onSucceed reads
 * the status envelope, turns the data array into a list of the bound class, and sends error,
 * failure and no-auth statuses to the view. The progressShown and errorEnabled flags decide what
 * the view is told.
 */
package com.quaralix.czddsj.base.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.base.bean.BaseHttpBean;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.base.presenter2.Presenter;
import com.quaralix.czddsj.base.request.HttpRequestModel;
import com.quaralix.czddsj.base.request.model.RequestModel;
import com.quaralix.czddsj.base.view.DataView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListPresenter<Params extends BaseParams, Data>
        implements Presenter<Params> {

    private Params params;

    private boolean progressShown, errorEnabled = true;
    private DataView view;
    private RequestModel model;

    private Class<Data> dataClass;

    public BaseListPresenter(DataView view) {
        this.view = view;
        // The model keeps this presenter so it can read getParams and deliver replies; its API
        // path is set separately through getModel().setApiInterface.
        model = new HttpRequestModel(this);
    }

    public BaseListPresenter(DataView view, Class<Data> clazz) {
        this.view = view;
        model = new HttpRequestModel(this);
        this.dataClass = clazz;
    }

    public Class<Data> getClazz() {
        return dataClass;
    }

    public void setClazz(Class<Data> clazz) {
        this.dataClass = clazz;
    }

    @Override
    public void accessServer(Params params) {
        // Stored before sending, because the model reads the params back through getParams during
        // sendRequestToServer.
        this.params = params;
        if (progressShown)
            view.showProgress(true);
        getModel().sendRequestToServer();
    }

    @Override
    public void onSucceed(String res) {
        view.showProgress(false);
        if (res != null && !res.isEmpty()) {
            try {
                BaseHttpBean bhb = JSON.parseObject(res, BaseHttpBean.class);
                String httpStatus = bhb.getHttpStatus(), code = bhb.getCode();
                // An OK status or a code of 200, compared without case, counts as success, so
                // status ERROR with code 200 still lands here.
                if ((httpStatus != null && httpStatus.equalsIgnoreCase("OK"))
                        || (code != null && code.equalsIgnoreCase("200"))) {
                    // Without a bound class no list is parsed and responseOk is skipped, but
                    // showSucceed below still fires.
                    if (dataClass != null) {
                        try {
                            JSONObject jo = JSON.parseObject(res);
                            // A missing or null data key yields an empty list, so on success
                            // responseOk still gets called.
                            if (jo.containsKey("data") && jo.get("data") != null) {
                                List<Data> list = JSON.parseArray(jo.getString("data"), dataClass);
                                if (list != null) {
                                    responseOk(list);
                                }
                            } else {
                                responseOk(new ArrayList<Data>());
                            }
                        } catch (Exception e) {
                            // A data array that fails to parse is only printed; showSucceed still
                            // runs after it.
                            e.printStackTrace();
                        }
                    }
                    view.showSucceed(new BaseHttpMsg(getModel().getApiInterface(), bhb.getHttpMsg()));
                } else if (httpStatus == null || httpStatus.equalsIgnoreCase("ERROR")) {
                    if (errorEnabled)
                        view.responseError(bhb.getHttpMsg());
                } else if (httpStatus.equalsIgnoreCase("FAILURE")) {
                    if (errorEnabled)
                        view.responseFailure(bhb.getHttpMsg());
                } else if (httpStatus.equalsIgnoreCase("NOAUTH")) {
                    if (errorEnabled)
                        view.responseNoAuth();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A body that is not the JSON envelope is reported as a failed connection too.
                if (errorEnabled)
                    view.responseFailure("连接服务器失败！");
            }
        } else {
            if (errorEnabled)
                view.responseFailure("连接服务器失败！");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Progress is hidden whether or not errors are reported.
        view.showProgress(false);
        if (errorEnabled)
            view.onFailure(code, msg);
    }

    @Override
    public void cancelRequest() {
        getModel().cancelRequest();
    }

    @Override
    public void showProgress(boolean b) {
        this.progressShown = b;
    }

    public void showError(boolean b) {
        this.errorEnabled = b;
    }

    @Override
    public RequestParams getParams() {
        return params != null ? params.getParams() : null;
    }

    @Override
    public RequestModel getModel() {
        return model;
    }

    public abstract void responseOk(List<Data> data);


}
