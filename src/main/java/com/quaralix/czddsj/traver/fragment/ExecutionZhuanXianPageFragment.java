/*
 * Lists the driver's own special lines five rows at a time and turns row taps into start, arrive,
 * taking the line's waiting customers, or navigation. Rows are ExecutionZhuanXianBean, which
 * extends ExecutionTraverBean, so the trip adapter and ExecutionTraverPageFragment.navigate serve
 * them unchanged. The three presenters made in onFragmentStart report success through showSucceed,
 * which shows the server's message and reloads the list. The switch has no cancel branch, so a tap
 * on the cancel button does nothing on this page.
 */
package com.quaralix.czddsj.traver.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.traver.adapter.ExecutionTraverListAdapter;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;
import com.quaralix.czddsj.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.czddsj.traver.params.ArriveZhuanXianParams;
import com.quaralix.czddsj.traver.params.StartZhuanXianParams;
import com.quaralix.czddsj.traver.params.ZhuanXianPeerParams;
import com.quaralix.czddsj.traver.request.ArriveZhuanXianPresenter;
import com.quaralix.czddsj.traver.request.ExecutionZhuanXianPresenter;
import com.quaralix.czddsj.traver.request.StartZhuanXianPresenter;
import com.quaralix.czddsj.traver.request.ZhuanXianPeerPresenter;
import com.quaralix.czddsj.traver.view.ExecutionZhuanXianView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的专线: start, arrive, take the waiting customers of the line (拼客), navigate.
 */
public class ExecutionZhuanXianPageFragment extends BasePageFragment implements ExecutionZhuanXianView {

    /**
     * Null until onFragmentStart, which showSucceed relies on before any reply.
     */
    StartZhuanXianPresenter startPresenter;
    ArriveZhuanXianPresenter arrivePresenter;
    ZhuanXianPeerPresenter peerPresenter;

    public static ExecutionZhuanXianPageFragment newInstance() {
        return new ExecutionZhuanXianPageFragment();
    }

    @Override
    public void load() {
        // Refreshes once, then sets loaded to true so repeated calls do not fetch again.
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @Override
    public void onFragmentStart() {
        startPresenter = new StartZhuanXianPresenter(this);
        arrivePresenter = new ArriveZhuanXianPresenter(this);
        peerPresenter = new ZhuanXianPeerPresenter(this);
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // Only replies of the three action APIs bring a message and a reload; others, such as the
        // list request, are ignored.
        if (msg.getApi().equals(startPresenter.getModel().getApiInterface())
                || msg.getApi().equals(arrivePresenter.getModel().getApiInterface())
                || msg.getApi().equals(peerPresenter.getModel().getApiInterface())) {
            SnackbarUtils.LongSnackbar(getView(), msg.getMsg()).show();
            onRefresh();
        }
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * A special line has the fields of a trip, so the my-trips adapter shows it.
     */
    @Override
    public BaseListAdapter setAdapter() {
        ExecutionTraverListAdapter adapter = new ExecutionTraverListAdapter();
        adapter.setOnChildItemClickListener(new ExecutionTraverListAdapter.ChildItemClickListener<ExecutionTraverBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal purposeCode, ExecutionTraverBean bean) {
                switch (view.getId()) {
                    case R.id.ly_start:
                        // Sends status 3, as for trips, which navigate treats as started.
                        startPresenter.accessServer(new StartZhuanXianParams(bean.getId(), new BigDecimal(3)));
                        break;
                    case R.id.ly_end:
                        arrivePresenter.accessServer(new ArriveZhuanXianParams(bean.getId()));
                        break;
                    case R.id.ly_content:   // 拼客
                        // Unlike the trip page, the content area opens no screen: it requests the
                        // line's waiting customers at once, and the outcome appears only as the
                        // reply's message and a reload.
                        peerPresenter.accessServer(new ZhuanXianPeerParams(bean.getId()));
                        break;
                    case R.id.ly_nav:
                        // Before status 3 routes from the driver to the line's start, from then on
                        // from start to end.
                        ExecutionTraverPageFragment.navigate(activity, bean);
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    public BasePagingPresenter setPresenter() {
        // The subclass type is passed so rows decode as special lines while still fitting the
        // adapter's ExecutionTraverBean listener.
        return new ExecutionZhuanXianPresenter(this, ExecutionZhuanXianBean.class);
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1, 5);
    }

    @Override
    public void showExecutionZhuanXian(List<ExecutionZhuanXianBean> list) {
        setData(list);
    }
}
