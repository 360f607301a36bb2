/*
 * Turns the fragment's user-visible hint into onVisible and onInvisible calls, with onVisible
 * triggering the abstract load. The fragment stays registered on the default EventBus from
 * onCreate until onDestroy. onViewCreated reports a fragment that is already visible before any
 * hint change, and setUserVisibleHint reports later changes.
 */
package com.quaralix.czddsj.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quaralix.czddsj.base.bean.BaseBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public abstract class BaseMvpFragment extends Fragment {
    /**
     * Hint changes are ignored while this is null, and nothing in this class assigns it.
     */
    public View rootView;
    private boolean visibilityChanged;
    private boolean visibleNotified;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetFlags();
        EventBus.getDefault().register(this);
    }

    /**接受通知数据*/
    @Subscribe
    public void onEventMainThread(BaseBean bean) {
    }

    private void resetFlags() {
        visibilityChanged = false;
        visibleNotified = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 可见性提示尚未改变且当前可见时，通知可见
        if (!visibilityChanged && getUserVisibleHint()) {
            visibleNotified = true;
            this.onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            visibilityChanged = true;
            // Every true hint calls onVisible again, while a false hint calls onInvisible only
            // after a visible notice; for example false, true, false yields onVisible and then
            // onInvisible.
            if (isVisibleToUser) {
                visibleNotified = true;
                this.onVisible();
            } else if (visibleNotified) {
                visibleNotified = false;
                this.onInvisible();
            }
        }
    }

    public void onVisible() {
        load();
    }

    public abstract void load();

    public void onInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
