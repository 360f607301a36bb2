/*
 * Keeps a growing list of items for a PagingView and loads it one page at a time. refresh clears
 * the list and starts again from page one. loading works out the next page from how many items are
 * held. refreshIndexPage reloads the one page that contains a given position and overwrites it in
 * place. Every request goes through accessServer, and the model reads the shared params back
 * through getParams. onSucceed either appends the parsed page or overwrites the reloaded slice. It
 * then tells the view whether another page may follow and passes the whole item list to
 * responseOk.
 */
package com.quaralix.czddsj.base.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.base.bean.BaseHttpBean;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter2.DataPresenter;
import com.quaralix.czddsj.base.request.HttpRequestModel;
import com.quaralix.czddsj.base.request.model.RequestModel;
import com.quaralix.czddsj.base.view.PagingView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagingPresenter<Params extends BasePageParams, Data>
        implements DataPresenter<Params, Data> {

    private Params params;

    /**
     * page is set only by in-place reloads; pageSize defaults to 10 and drives both the count sent
     * and the page arithmetic.
     */
    private int page, pageSize = 10;
    /**
     * Negative means the next reply is appended; otherwise it holds the position whose page is
     * being reloaded.
     */
    private int refreshIndex = -1;

    private boolean progressShown, errorEnabled = true;

    /**
     * Everything loaded so far; responseOk receives this same list object on each parsed success.
     */
    private List<Data> items = new ArrayList<>();

    private PagingView view;
    private RequestModel model;

    private Class<Data> clazz;

    public BasePagingPresenter(PagingView view, Class<Data> clazz) {
        this.view = view;
        model = new HttpRequestModel(this);
        this.clazz = clazz;
    }

    /**
     * The cast is unchecked and erases to BasePageParams, so any other type throws
     * ClassCastException here.
     */
    public void refresh(Object params) {
        this.refresh((Params) params);
    }

    public void refresh(Params params) {
        this.params = params;
        // params must not be null. Only pages above one are reset, and loading then recomputes the
        // page from the emptied list anyway, which gives page 1.
        if (this.params.getPage() > 1) {
            this.params.setPage(1);
        }
        items.clear();
        loading();
    }

    public void loading() {
        // A new page is appended, whatever became of an earlier in-place reload.
        refreshIndex = -1;
        // Without params a plain BasePageParams is created, through an unchecked cast to Params.
        if (params == null)
            params = (Params) new BasePageParams();
        params.setCount(pageSize);
        int index = items.size();
        // Next page from the items held: 0 items gives ceil(0) + 1 = page 1, and 20 items with
        // pageSize 10 gives ceil(2.0) + 1 = page 3.
        int p = (int) Math.ceil(index * 1.0 / pageSize);
        params.setPage(p + 1);
        accessServer();
    }

    public void refreshIndexPage(int refreshIndex) {
//        refreshIndex 为刷新的位置
        if (refreshIndex >= items.size()) {
            loading();
        } else {
            this.refreshIndex = refreshIndex;
            // Page holding the position: with pageSize 10, position 23 gives 23 / 10 + 1 = page 3,
            // which covers positions 20 to 29.
            this.page = refreshIndex / pageSize + 1;
            if (params == null)
                params = (Params) new BasePageParams();
            params.setCount(pageSize);
            params.setPage(page);
            accessServer();
        }
    }

    @Override
    public void showProgress(boolean b) {
        this.progressShown = b;
    }

    public void showError(boolean b) {
        this.errorEnabled = b;
    }

    public void setCount(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public RequestParams getParams() {
        if (params != null) {
            Log.i("BAIDUMAPFORTEST", "getParams: " + params.getParams());
            return params.getParams();
        }
        return null;
    }

    @Override
    public RequestModel getModel() {
        return model;
    }

    @Deprecated
    @Override
    public void accessServer(Params params) {

    }

    public void accessServer() {
        if (progressShown)
            view.showProgress(true);
        // The model's cancelRequest runs before each send, so a refresh or reload first asks it to
        // drop the earlier request.
        cancelRequest();
        getModel().sendRequestToServer();
    }

    @Override
    public void onSucceed(String res) {
        view.showProgress(false);
        if (res != null && !res.isEmpty()) {
            try {
                BaseHttpBean bhb = JSON.parseObject(res, BaseHttpBean.class);
                String httpStatus = bhb.getHttpStatus(), code = bhb.getCode();
                if ((httpStatus != null && httpStatus.equalsIgnoreCase("OK"))
                        || ((code != null && code.equalsIgnoreCase("200")))) {
                    try {
                        if (clazz != null) {
                            JSONObject jo = JSON.parseObject(res);
                            if (jo.containsKey("data") && jo.get("data") != null) {
                                List<Data> list = JSON.parseArray(jo.getString("data"), clazz);
                                // A normal load appends. A reload replaces items from (page - 1) *
                                // pageSize onward, so page 3 of size 10 overwrites positions 20
                                // onward.
                                if (refreshIndex < 0) {
                                    items.addAll(list);
                                } else {
                                    int begin = (page - 1) * pageSize;
                                    for (int i = begin; i < list.size() + begin; i++) {
                                        Data ld = list.get(i - begin);
                                        items.set(i, ld);
                                    }
                                    // Reset after a successful overwrite, so the next reply
                                    // appends again; loading() resets it as well.
                                    refreshIndex = -1;
                                }
                                // A full page passes its size to the view as a sign that more may
                                // follow; a short or empty page passes -1 to mark the end.
                                if (list != null && list.size() > 0 && list.size() == pageSize) {
                                    view.isNextPage(list.size());
                                } else {
                                    view.isNextPage(-1);
                                }
                                responseOk(items);
                            } else {
                                // A missing data key passes a fresh empty list and leaves the
                                // items and the view's next-page state untouched.
                                responseOk(new ArrayList<>());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or merging is only printed; the view still
                        // gets showSucceed.
                        e.printStackTrace();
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
        view.showProgress(false);
        if (errorEnabled)
            view.onFailure(code, msg);
    }

    @Override
    public void cancelRequest() {
        getModel().cancelRequest();
    }

    public abstract void responseOk(List<Data> data);
}
