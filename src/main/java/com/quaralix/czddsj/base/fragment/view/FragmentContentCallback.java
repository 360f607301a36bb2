/*
 * Declares four callbacks a fragment content implementation supplies: a start hook, a reconnection
 * hook, a progress-type setter, and building the content view from the given inflater, container
 * and saved state.
 */
package com.quaralix.czddsj.base.fragment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentContentCallback {

    /**
     * Fragment onStart().
     */
    void onFragmentStart();

    /**
     * 重新连接。
     */
    void onReconnection();

    void setProgressType(int type);

    /**
     * 动态加载该界面的布局.
     */
    View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);
}
