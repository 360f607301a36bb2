/*
 * Builds a common fragment screen: a pull-to-refresh layout wrapping a frame that holds the
 * subclass's own content view, plus a progress bar, a progress dialog and a tappable error layout.
 * The progress type set through setProgressType decides which indicator showProgress drives and
 * whether pull-to-refresh or an error tap triggers onReconnection. Server outcomes reported
 * through the DataView methods appear as snackbars on the content frame, and the errorEnabled flag
 * can silence the failure and error ones.
 */
package com.quaralix.czddsj.base.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.base.fragment.view.FragmentContentCallback;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends BaseMvpFragment implements DataView, FragmentContentCallback {
    /**
     * Holds the inflated base layout only until initViews replaces it with the subclass content
     * view; being non-null is what stops onCreateView from rebuilding.
     */
    private View contentView; //Fragment内容布局
    // 错误布局控件
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private FrameLayout contentLayout; //整个布局
    private SwipeRefreshLayout refreshLayout; //下拉刷新控件
    private ProgressBar progressBar; //加载数据的进度条
    private ProgressDialog progressDialog; //加载数据的对话框
    /**
     * 1 selects the progress bar, 2 the dialog and 3 the pull-to-refresh spinner; any other value
     * makes showProgress do nothing.
     */
    private int progressType;

    /**
     * Gates onFailure, responseError and responseFailure; the network and no-auth messages ignore
     * it.
     */
    private boolean errorEnabled = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated base layout is cached, so onCreateView returns the same root (refreshLayout)
        // on later calls and initViews runs only once per instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.base_fragment, container, false);
            initViews(inflater, container, savedInstanceState, contentView);
        }
        return refreshLayout;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View v) {
        contentLayout = (FrameLayout) v.findViewById(R.id.content_base);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        progressBar = (ProgressBar) v.findViewById(R.id.base_progress_bar);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("加载中...");
        //错误提示布局
        errorLayout = (LinearLayout) v.findViewById(R.id.base_error_layout);
        errorImage = (ImageView) v.findViewById(R.id.base_error_img);
        errorText = (TextView) v.findViewById(R.id.base_error_text);

        //默认是加载条，需要其他类型就再设置
        setProgressType(1);

        contentLayout = (FrameLayout) v.findViewById(R.id.content_base);
        // The view from onCreateContentView replaces the cached base layout in contentView, so
        // showProgress and showSucceed later toggle only the subclass content.
        contentView = onCreateContentView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, params);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        // Pull-to-refresh and a tap on the error layout both lead to onReconnection;
        // setProgressType enables only one of the two at a time.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReconnection();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReconnection();
            }
        });

        // Runs last, after every view and listener is in place.
        onFragmentStart();
    }

    /**
     * 显示加载数据时的进度条或对话框
     * 1：进度条，2：对话框，3：下拉刷新
     */
    @Override
    public void showProgress(boolean show) {
        // Example: after setProgressType(3), showProgress(true) only starts the refresh spinner
        // and leaves the content visible; with type 1 the content is hidden and the bar is shown
        // instead.
        switch (progressType) {
            case 1:
                if (show) {
                    if (contentView != null) {
                        contentView.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    if (contentView != null) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (show) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
                break;
            case 3:
                refreshLayout.setRefreshing(show);
                break;
        }
    }

    @Override
    public void showError(boolean show) {
        // Only stores the flag; nothing is shown or hidden here.
        this.errorEnabled = show;
    }

    @Override
    public void showSucceed(BaseHttpMsg succeedBean) {
        // Reveals the content and hides the error layout without reading the message or stopping
        // any progress indicator.
        contentView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        SnackbarUtils.LongSnackbar(contentLayout, "未连接到网络").show();
    }

    @Override
    public void onFailure(int statusCode, String response) {
        if (errorEnabled) {
            // Progress is cleared only while errors are enabled, so with the flag off a failure
            // leaves the current indicator running.
            showProgress(false);
            SnackbarUtils.LongSnackbar(contentLayout, "连接服务器失败").show();
        }
    }

    @Override
    public void responseNoAuth() {
        SnackbarUtils.LongSnackbar(contentLayout, "未登录").show();
    }

    @Override
    public void responseError(String error) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(contentLayout, error).show();
        }
    }

    @Override
    public void responseFailure(String error) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(contentLayout, error).show();
        }
    }

    @Override
    public void onReconnection() {
        // With type 2 or 3 the error layout is left as it is.
        if (progressType == 1) errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void setProgressType(int type) {
        progressType = type;
        switch (progressType) {
            case 1:
            case 2:
                refreshLayout.setEnabled(false);
                errorLayout.setEnabled(true);
                break;
            case 3:
                refreshLayout.setEnabled(true);
                errorLayout.setEnabled(false);
                break;
        }
    }
}
