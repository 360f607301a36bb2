/*
 * Builds a paged list screen. It inflates either a custom layout or base_list_activity, then wires
 * a toolbar, an optional title view, a RecyclerView inside a SwipeRefreshLayout, and an error
 * panel. Subclasses supply the layout manager, adapter, presenter and request params through the
 * abstract set* methods, and each runs once during creation. Pulling down clears the list and asks
 * the presenter to refresh with new params. Scrolling to the last item while a next page is
 * flagged asks for more. The presenter reports back through setData, isNextPage, showProgress and
 * the failure callbacks, which fill the adapter, show snackbars or reveal the error panel.
 */
package com.quaralix.czddsj.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.view.BaseListView;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.view.PagingView;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;

import java.util.List;

public abstract class BaseListActivity extends BaseMvpActivity implements BaseListView, PagingView {

    public AppBarLayout appBarLayout;// 标题栏的Layout
    /**
     * Adapter index of the last visible item, updated on every scroll and compared with the item
     * count to decide when to load the next page.
     */
    private int lastVisiblePosition;
    /**
     * Per-span buffer for StaggeredGridLayoutManager, allocated on the first scroll with the span
     * count and reused on every later scroll.
     */
    private int[] lastVisiblePositions;

    private Toolbar toolbar;// 工具栏
    private FrameLayout titleContainer;// 标题栏容器
    private TextView toolbarTitle;// 标题文字
    private ActionBar actionBar;// 导航栏
    private SwipeRefreshLayout refreshLayout;// 刷新组件
    private FrameLayout listContainer;// 列表容器
    private RecyclerView recyclerView;// 列表
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;

    private View titleView;// 标题布局View
    private View createView;// 内容布局View

    private int contentLayoutId = 0;// 设置内容布局ID
    private RecyclerView.LayoutManager layoutManager;// 列表布局控制器
    private BaseListAdapter adapter;// 适配器
    private BasePagingPresenter presenter;// 逻辑
    /**
     * Set by isNextPage; any value above zero lets the scroll listener request another page, while
     * zero or below stops paging.
     */
    private int nextPageFlag;// 是否有下一页
    /**
     * Gates only the responseError and responseFailure snackbars; onFailure and setData ignore it.
     */
    private boolean errorEnabled = true;// 是否展示统一请求错误信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero id takes effect only if reSetContentView ran before this check, for example
        // from a subclass onCreate before it calls super.
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId);
        } else {
            setContentView(R.layout.base_list_activity);
        }

        // The presenter must exist before initViews, because the refresh listener and the paging
        // callbacks wired there call into it.
        presenter = setPresenter();
        initViews(savedInstanceState);
        // Runs after all views, the adapter and the listeners are set up, so the hook can use any
        // of them.
        onActivityStart();
    }

    private void initViews(Bundle savedInstanceState) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        toolbar = (Toolbar) findViewById(R.id.toolbar);// 工具栏
        titleContainer = (FrameLayout) findViewById(R.id.content_base_title);// 标题栏容器
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);// 标题文字

        // The returned view, if any, fills the title container; null leaves the container empty.
        titleView = addTitleView(getLayoutInflater(), titleContainer, savedInstanceState);// 标题布局
        if (titleView != null) {
            titleContainer.addView(titleView, lp);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);// 标题栏的Layout

        // The hook runs right after appBarLayout is assigned, so an override can already reach the
        // app bar and change its children's scroll flags.
        setScrollFlags();

        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= 21) {
            // Zero elevation removes the bar's shadow on API 21 and later.
            getSupportActionBar().setElevation(0);
        }
        actionBar = getSupportActionBar();// 导航栏
        // The built-in title is blanked so only toolbarTitle shows text; setTitle(String) below
        // writes there.
        actionBar.setTitle("");

        // One flag drives both the up arrow and the home button; a tap on it then reaches
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(setDisplayHomeAsUpEnabled());
        actionBar.setHomeButtonEnabled(setDisplayHomeAsUpEnabled());

        listContainer = (FrameLayout) findViewById(R.id.content_base_list);// 列表容器
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.base_recycler_view);

        errorLayout = (LinearLayout) findViewById(R.id.base_error_layout);
        errorImage = (ImageView) findViewById(R.id.base_error_img);
        errorText = (TextView) findViewById(R.id.base_error_text);

        createView = addCreateView(getLayoutInflater(), listContainer, savedInstanceState);// 内容布局
        if (createView != null) {
            listContainer.addView(createView, lp);
        }

        // Both factories are called once here; the results stay in fields that the scroll listener
        // and the callbacks reuse.
        layoutManager = setLayoutManager();
        adapter = setAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Example: with 20 items and a next page flagged, stopping with item 19 last visible
            // gives 19 + 1 == 20, so the next page loads; stopping at 18 does not.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 有下一页且停止滚动在最后一项时加载下一页
                if (nextPageFlag > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter
                        .getItemCount()) {
                    onLoadingNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 记录最后一个可见项的位置
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Staggered grids report one last position per span, and the largest is used,
                    // e.g. spans ending at 7 and 9 give 9.
                    StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    if (lastVisiblePositions == null) {
                        lastVisiblePositions = new int[staggeredLayoutManager.getSpanCount()];
                    }
                    staggeredLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                    lastVisiblePosition = findMax(lastVisiblePositions);
                }
            }
        });


        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListActivity.this.onRefresh();
            }
        });
        // Converts 24dp to pixels for the spinner's end offset, e.g. 72px at a density of 3.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

    }

    /**
     * Empty by default; subclasses override it to adjust the app bar.
     */
    public void setScrollFlags() {
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Called once from initViews. The scroll listener recognises linear, grid and staggered grid
     * managers; any other type leaves lastVisiblePosition at its initial 0.
     */
    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    public abstract BaseListAdapter setAdapter();

    public abstract BasePagingPresenter setPresenter();

    /**
     * Called on every refresh, so each pull builds fresh request params.
     */
    public abstract BasePageParams setParams();

    // ============================== BaseListView 和PagingView的方法 ================================

    @Override
    public void onRefresh() {
        // Clears the list returned by getData() and redraws before the request, so old rows vanish
        // while the refresh runs; nothing is cleared when that list is null or empty.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (presenter != null) {
            presenter.refresh(setParams());
        }
    }

    @Override
    public void onLoadingNextPage() {
        // Called from the scroll listener once the end is reached with a next page flagged.
        if (presenter != null) {
            presenter.loading();
        }
    }

    @Override
    public void onRefreshIndexPage(int pageIndex) {
        if (presenter != null) {
            presenter.refreshIndexPage(pageIndex);
        }
    }

    @Override
    public void setData(List mList) {
        // Clears any earlier error or empty panel before the new result is judged.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            if (mList.size() == 0) {
                if (adapter.getData().size() > 0) {
                    SnackbarUtils.LongSnackbar(listContainer, "我是有底线的").show();
                } else {
                    errorText.setText("暂无数据");
                    errorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.setData(mList);
            }
        }
    }

    @Override
    public void reSetContentView(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    @NonNull
    public boolean setDisplayHomeAsUpEnabled() {
        return true;
    }

    public FloatingActionButton getFloatingActionButton() {
        // Returns null here; callers must handle null unless a subclass overrides it.
        return null;
    }

    @Override
    public void isNextPage(int nextFlag) {
        nextPageFlag = nextFlag;
    }

    @Override
    public void showProgress(boolean get) {
        // The swipe layout's spinner is the only progress indicator on this screen.
        refreshLayout.setRefreshing(get);
    }

    @Override
    public void showError(boolean get) {
        errorEnabled = get;
    }

    @Override
    public void showNetworkError() {
        SnackbarUtils.LongSnackbar(listContainer, "未连接到网络").show();
    }

    @Override
    public void onFailure(int id, String msg) {
        showProgress(false);
        if (adapter.getData().size() > 0) {
            if (!TextUtils.isEmpty(msg)) {
                SnackbarUtils.LongSnackbar(listContainer, "连接服务器失败").show();
            }
        } else {
            errorText.setText("连接服务器失败");
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setErrorImageDrawable(Drawable drawable) {
        errorImage.setImageDrawable(drawable);
    }

    @Override
    public void responseNoAuth() {
        SnackbarUtils.LongSnackbar(listContainer, "未登录").show();
    }

    @Override
    public void responseError(String msg) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(listContainer, msg).show();
        }
    }

    @Override
    public void responseFailure(String msg) {
        if (errorEnabled) {
            SnackbarUtils.LongSnackbar(listContainer, msg).show();
        }
    }

    // ============================== onOptionsItemSelected ================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the activity, and the item is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // ============================== 一些获取方法 ================================

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * A String argument selects this overload rather than Activity.setTitle(CharSequence), and the
     * text goes into the custom toolbar title view.
     */
    public void setTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarUtils.LongSnackbar(listContainer, "找不到对应的页面").show();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            SnackbarUtils.LongSnackbar(listContainer, "找不到对应的页面").show();
        }
    }

    /**
     * Requires a non-empty array; the first value seeds the maximum, which later entries only
     * raise.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
