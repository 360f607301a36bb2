/*
 * Sends one request for a DataView and parses the data field of a successful reply into a single
 * object of the bound class for the subclass's responseOk. accessServer stores the params, which
 * the HttpRequestModel reads back through getParams before calling onSucceed or onFailure. Four
 * flags shape each reply. progressShown shows the indicator while sending, and errorEnabled gates
 * error, failure and no-auth reports. succeedEnabled gates showSucceed, and a false needResult
 * drops every reply once progress is hidden. repeatCode is passed through into the success
 * message.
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

public abstract class BaseSinglePresenter<Params extends BaseParams, Data>
        implements Presenter<Params> {

    private Params params;

    private boolean progressShown, errorEnabled = true, succeedEnabled = true, needResult = true;
    /**
     * Copied into each success BaseHttpMsg; it stays 0 unless setRepeatCode is called.
     */
    private int repeatCode;

    private DataView view;
    private RequestModel model;

    private Class<Data> dataClass;

    public BaseSinglePresenter(DataView view) {
        this.view = view;
        model = new HttpRequestModel(this);
    }

    public BaseSinglePresenter(DataView view, Class<Data> clazz) {
        this.view = view;
        model = new HttpRequestModel(this);
        this.dataClass = clazz;
    }

    public int getRepeatCode() {
        return repeatCode;
    }

    public void setRepeatCode(int repeatCode) {
        this.repeatCode = repeatCode;
    }

    public Class<Data> getClazz() {
        return dataClass;
    }

    public void setClazz(Class<Data> clazz) {
        this.dataClass = clazz;
    }

    @Override
    public void accessServer(Params params) {
        // Stored first, because the model reads the params back through getParams while sending.
        this.params = params;
        if (progressShown)
            view.showProgress(true);
        getModel().sendRequestToServer();
    }

    @Override
    public void onSucceed(String res) {
        view.showProgress(false);
        // With needResult off the reply is ignored entirely, though progress has already been
        // hidden above.
        if (needResult) {
            if (res != null && !res.isEmpty()) {
                try {
                    BaseHttpBean bhb = JSON.parseObject(res, BaseHttpBean.class);
                    String httpStatus = bhb.getHttpStatus(), code = bhb.getCode();
                    // An OK status or a code of 200, compared without case, counts as success even
                    // when the other field says ERROR.
                    if ((httpStatus != null && httpStatus.equalsIgnoreCase("OK"))
                            || (code != null && code.equalsIgnoreCase("200"))) {
                        try {
                            if (dataClass != null) {
                                JSONObject jo = JSON.parseObject(res);
                                // A missing or null data key, or data that parses to null, skips
                                // responseOk but still reports success, unlike the list presenter,
                                // which passes an empty list.
                                if (jo.containsKey("data") && jo.get("data") != null) {
                                    Data data = JSON.parseObject(jo.getString("data"), dataClass);
                                    if (data != null) {
                                        responseOk(data);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success reports are gated by their own flag, apart from errorEnabled.
                        if (succeedEnabled)
                            view.showSucceed(new BaseHttpMsg(
                                    repeatCode, getModel().getApiInterface(), bhb.getHttpMsg()));
                    } else if (httpStatus == null || httpStatus.equalsIgnoreCase("ERROR")) {
                        // Reached when the status is ERROR, or missing with a code other than 200;
                        // unknown statuses fall through with no callback.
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
    }

    @Override
    public void onFailure(int code, String msg) {
        view.showProgress(false);
        // Transport failures reach the view only when both needResult and errorEnabled are on.
        if (needResult && errorEnabled)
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

    public void showSucceed(boolean b) {
        this.succeedEnabled = b;
    }

    public void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }

    @Override
    public RequestParams getParams() {
        return params != null ? params.getParams() : null;
    }

    @Override
    public RequestModel getModel() {
        return model;
    }

    /**
     * Called at most once per reply, and only with a non-null parsed object.
     */
    public abstract void responseOk(Data data);
}
