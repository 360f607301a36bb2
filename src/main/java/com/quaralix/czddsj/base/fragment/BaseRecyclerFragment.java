/*
 * Shared base for the list fragments. It inflates a pull-to-refresh RecyclerView with an error
 * panel once, asks the subclass for its layout manager, adapter and presenter, and implements the
 * PagingView callbacks. A swipe, a tap on the error panel or a call to onRefresh clears the list
 * and calls requestFirstPage, and scrolling to the end while nextPageFlag is positive calls
 * onLoadingNextPage. Results arrive through setData, which either fills the adapter or shows an
 * empty notice. Failures arrive through onFailure and the response callbacks, which choose between
 * a snackbar and the error panel depending on whether rows are already shown.
 */
package com.quaralix.czddsj.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.view.PagingView;

import java.util.List;

/**
 * Common part of the list fragments: a RecyclerView in a pull-to-refresh layout with an error
 * panel, filled by setData and told about failures by the presenter's view callbacks.
 */
abstract class BaseRecyclerFragment extends BaseMvpFragment implements PagingView {

    protected boolean loaded;
    protected boolean isLoaded;
    /**
     * Set in onAttach, so it is null until the fragment is attached.
     */
    protected Context context;
    protected Activity activity;

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private LinearLayout errorLayout;
    private TextView errorText;
    /**
     * Set once from setAdapter in onCreateView. setData, onRefresh and onFailure read it, and
     * setData and onFailure also touch the error views, so those two must not run before the view
     * exists.
     */
    private BaseListAdapter adapter;

    /**
     * Starts true and is changed by showError. While it is false, responseError and
     * responseFailure drop their messages.
     */
    private boolean errorEnabled = true;
    /**
     * Set by isNextPage; above zero the scroll listener asks for the next page.
     */
    private int nextPageFlag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while rootView is still null, so a later call returns the same view
        // without rebuilding the views or calling onFragmentStart again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_list_fragment, container, false);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.base_refresh_layout);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.base_recycler_view);
            errorLayout = (LinearLayout) rootView.findViewById(R.id.base_error_layout);
            errorText = (TextView) rootView.findViewById(R.id.base_error_text);

            // The layout manager is captured final for the scroll listener. The next-page check
            // works only for a LinearLayoutManager or one of its subclasses such as
            // GridLayoutManager, so any other manager never triggers onLoadingNextPage.
            final RecyclerView.LayoutManager layoutManager = setLayoutManager();
            adapter = setAdapter();
            createPresenter();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // With 10 rows and the last visible position at 9, 9 + 1 == 10, so once
                    // scrolling settles with the flag above zero the next page is requested. The
                    // check repeats on every idle state, so isNextPage must lower the flag to stop
                    // further requests.
                    if (nextPageFlag > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                            && layoutManager instanceof LinearLayoutManager
                            && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        onLoadingNextPage();
                    }
                }
            });

            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    BaseRecyclerFragment.this.onRefresh();
                }
            });
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel is hidden before refreshing so that a new failure or empty result
                    // can show it again.
                    errorLayout.setVisibility(View.GONE);
                    onRefresh();
                }
            });
            // Called once, after the views, adapter and presenter are in place, so a subclass can
            // start its first load here.
            onFragmentStart();
        }
        return rootView;
    }

    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    public abstract BaseListAdapter setAdapter();

    abstract void createPresenter();

    public abstract void onFragmentStart();

    /**
     * 首页刷新：清空列表后重新请求.
     */
    public void onRefresh() {
        // Emptying the adapter's own list makes setData and onFailure see no rows, so they show
        // the panel rather than a snackbar.
        if (adapter != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        requestFirstPage();
    }

    abstract void requestFirstPage();

    /**
     * 加载更多（下一页）；单页列表没有下一页.
     */
    public void onLoadingNextPage() {
    }

    /**
     * A null or empty result with rows already shown means paging ran out, so only a snackbar
     * appears; with no rows it shows the empty-data panel. Otherwise the adapter's content is
     * replaced by list, so a paging caller has to pass the whole accumulated list.
     */
    public void setData(List list) {
        // An earlier error panel is hidden first so the new result takes its place.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        if (list == null || list.size() == 0) {
            if (adapter.getData().size() > 0) {
                SnackbarUtils.LongSnackbar(rootView, "我是有底线的").show();
            } else {
                errorText.setText("暂无数据");
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void isNextPage(int nextFlag) {
        // Stored as given: any value above zero keeps next-page loading on, and zero or below
        // turns it off.
        nextPageFlag = nextFlag;
    }

    @Override
    public void showProgress(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    @Override
    public void showError(boolean show) {
        errorEnabled = show;
    }

    @Override
    public void showNetworkError() {
        SnackbarUtils.LongSnackbar(rootView, "未连接到网络").show();
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // The spinner stops first. If rows are shown, a snackbar appears only when response is
        // non-empty; otherwise the panel shows the failure, and tapping it retries.
        showProgress(false);
        if (adapter.getData().size() > 0) {
            if (!TextUtils.isEmpty(response)) {
                SnackbarUtils.LongSnackbar(rootView, "连接服务器失败").show();
            }
        } else {
            errorText.setText("连接服务器失败");
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void responseNoAuth() {
        SnackbarUtils.LongSnackbar(rootView, "未登录").show();
    }

    @Override
    public void responseError(String error) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(rootView, error).show();
        }
    }

    @Override
    public void responseFailure(String error) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(rootView, error).show();
        }
    }
}
