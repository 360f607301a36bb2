/*
 * Base for single-content screens. It inflates base_activity, adds optional title and content
 * views from subclass hooks, and sets up a progress bar, a progress dialog, a pull-to-refresh
 * layout and a tappable error panel. setProgressType chooses which of the three progress displays
 * showProgress drives, and whether pulling or tapping the error panel is enabled; both routes call
 * onReconnection. Request callbacks show snackbars on contentBase, gated by showError except for
 * the missing-network and not-logged-in messages.
 */
package com.quaralix.czddsj.base.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.view.BaseActivityView;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.view.DataView;

public abstract class MBaseActivity extends BaseMvpActivity implements BaseActivityView, DataView {

    public AppBarLayout appBarLayout;// 标题栏的Layout

    private Toolbar toolbar;// 工具栏
    private FrameLayout titleContainer;// 标题栏容器
    private TextView toolbarTitle;// 标题文字
    public ActionBar actionBar;// 导航栏
    private SwipeRefreshLayout refreshLayout;// 刷新布局
    public FrameLayout contentBase;// 内容布局
    public View rootView;// 提示条的父布局
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;

    private View titleView;// 标题布局View
    private View createView;// 内容布局View

    /**
     * Gates the snackbars from onFailure, responseError and responseFailure.
     */
    private boolean errorEnabled = true;// 是否展示统一请求错误信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        toolbar = (Toolbar) findViewById(R.id.toolbar);// 工具栏
        titleContainer = (FrameLayout) findViewById(R.id.content_base_title);// 标题栏容器
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);// 标题文字

        titleView = addTitleView(getLayoutInflater(), titleContainer, savedInstanceState);// 标题布局
        if (titleView != null) {
            titleContainer.addView(titleView, lp);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);// 标题栏的Layout

        setScrollFlags();

        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setElevation(0);
        }
        actionBar = getSupportActionBar();// 导航栏
        actionBar.setTitle("");

        actionBar.setDisplayHomeAsUpEnabled(setDisplayHomeAsUpEnabled());
        actionBar.setHomeButtonEnabled(setDisplayHomeAsUpEnabled());

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);// 刷新布局
        contentBase = (FrameLayout) findViewById(R.id.content_base);// 内容布局
        rootView = contentBase;
        progressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
        // One dialog per activity, reused by every mode-2 showProgress call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("加载中...");

        errorLayout = (LinearLayout) findViewById(R.id.base_error_layout);
        errorImage = (ImageView) findViewById(R.id.base_error_img);
        errorText = (TextView) findViewById(R.id.base_error_text);

        // Mode 1 is the default. It is set before the content view is added, so here it only sets
        // the enable states of the refresh and error layouts.
        setProgressType(1);

        createView = addCreateView(getLayoutInflater(), contentBase, savedInstanceState);// 内容布局
        if (createView != null) {
            contentBase.addView(createView, lp);
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        // Both pulling down and a tap on the error panel route to onReconnection; setProgressType
        // decides which of the two is enabled.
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

        // Runs last in initViews, after all views and listeners exist.
        onActivityStart();
    }

    public void setScrollFlags() {
    }

    // ============================== showSnackbar ================================
    public void showSnackbar(String msg){
        SnackbarUtils.LongSnackbar(contentBase, msg).show();
    }
    @Override
    public void showSucceed(BaseHttpMsg baseHttpMsg) {
        if (createView != null && createView.getVisibility() != View.VISIBLE) {
            createView.setVisibility(View.VISIBLE);
        }
        if (errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(boolean get) {
        // In mode 1, true hides the content and shows the bar, and false reverses it; mode 2 shows
        // or dismisses the dialog; mode 3 toggles the pull spinner. Any other value does nothing.
        switch (progressType) {
            case 1:// 进度条
                if (get) {
                    if (createView != null) {
                        createView.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    if (createView != null) {
                        createView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:// 进度对话框
                if (get) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
                break;
            case 3:// 下拉刷新
                refreshLayout.setRefreshing(get);
                break;
        }
    }

    @Override
    public void showNetworkError() {
        SnackbarUtils.LongSnackbar(contentBase, "未连接到网络").show();
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setErrorImageDrawable(Drawable drawable) {
        errorImage.setImageDrawable(drawable);
    }

    @Override
    public void onFailure(int id, String msg) {
        // Stops the active progress display and logs msg; the snackbar text is fixed and never
        // shows msg, and the error panel is not shown here.
        showProgress(false);
        Log.i("BAIDUMAPFORTEST", "onFailure: " + msg);
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(contentBase, "连接服务器失败").show();
        }
    }

    @Override
    public void responseNoAuth() {
        SnackbarUtils.LongSnackbar(contentBase, "未登录").show();
    }

    @Override
    public void responseError(String msg) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(contentBase, msg).show();
        }
    }

    @Override
    public void responseFailure(String msg) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(contentBase, msg).show();
        }
    }

    @Override
    public void onReconnection() {
        if (progressType == 1) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 1 is the progress bar, 2 the dialog, 3 pull-to-refresh; showProgress and onReconnection read
     * it.
     */
    private int progressType;// 进度展示方式

    @Override
    public void setProgressType(int type) {
        this.progressType = type;
        // Modes 1 and 2 disable pulling and enable error taps, and mode 3 does the reverse. Other
        // values are stored but change neither layout.
        switch (type) {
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

    @Override
    public void showError(boolean get) {
        errorEnabled = get;
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    // ============================== onOptionsItemSelected ================================

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence) and writes to
     * the custom title view.
     */
    public void setTitle(String title) {
        toolbarTitle.setText(title);
    }

    @NonNull
    public boolean setDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public FloatingActionButton getFloatingActionButton() {
        // Returns null here; callers must handle null unless a subclass overrides it.
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
        try{
            super.startActivity(intent);
        }catch (ActivityNotFoundException e){
            SnackbarUtils.LongSnackbar(contentBase, "找不到对应的页面").show();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try{
            super.startActivityForResult(intent, requestCode);
        }catch (ActivityNotFoundException e){
            SnackbarUtils.LongSnackbar(contentBase, "找不到对应的页面").show();
        }
    }
}
