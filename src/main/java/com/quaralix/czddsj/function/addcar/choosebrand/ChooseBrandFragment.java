/*
 * Lists brands page by page and lets the user pick one. BrandPresenter fetches ChooseBrandBean
 * lists using the parameters from setParams and hands them back through showChooseBrandBean. That
 * method stores each list in brands and passes it to the base list. A search event with code 131
 * replaces keyword and refreshes. Tapping a row posts the bean at that position with code 130 and
 * closes the host activity.
 */
package com.quaralix.czddsj.function.addcar.choosebrand;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.function.addcar.choosebrand.presenter.BrandPresenter;
import com.quaralix.czddsj.function.addcar.choosebrand.adapter.ChooseBrandAdapter;
import com.quaralix.czddsj.function.addcar.choosebrand.view.BrandView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class ChooseBrandFragment extends BasePageFragment implements BrandView {

    BrandPresenter presenter;
    ChooseBrandAdapter adapter;
    List<ChooseBrandBean> brands;
    /**
     * Starts empty so the first query has no keyword filter; only searchBrandEvent changes it.
     */
    String keyword = "";

    /**
     * loaded flips from false to true on the first call, so later calls skip the refresh and the
     * list is fetched once per fragment.
     */
    @Override public void load() {
        if (!loaded) {
            onRefresh();
            loaded = !loaded;
        }
    }

    @Override public void onFragmentStart() {
    }

    @Override public void showSucceed(BaseHttpMsg baseHttpMsg) {
    }

    @NonNull
    @Override public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override public BaseListAdapter setAdapter() {
        adapter = new ChooseBrandAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position, Object object) {
                // The position indexes brands, the list last given to showChooseBrandBean, so it
                // has to stay the same list the adapter shows.
                ChooseBrandBean bean = brands.get(position);
                // 130: the chosen brand
                EventBus.getDefault().post(new BaseEvent<ChooseBrandBean>(130, bean) {});
                // Closes the host screen right after posting, so the chosen brand is delivered to
                // subscribers and the user returns to the previous screen.
                getActivity().finish();
            }
        });
        return adapter;
    }

    @Override public BasePagingPresenter setPresenter() {
        presenter = new BrandPresenter(this, ChooseBrandBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        // Built fresh on each request from the fixed values 1 and 10 and the current keyword, so a
        // refresh after a search uses the new text.
        return new ChooseBrandParams(1, 10,keyword);
    }


    @Override public void showChooseBrandBean(List<ChooseBrandBean> dataList) {
        // Kept so the click handler can map a row position back to its bean.
        brands = dataList;
        setData(dataList);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void searchBrandEvent(BaseEvent<String> stringBaseEvent){
        // EventBus matches subscribers by the erased BaseEvent class, so posts with other content
        // types and codes reach this method too; the code check keeps only brand searches.
        if (stringBaseEvent.getRequestCode() == 131){
            keyword = stringBaseEvent.getContent();
            // Refreshing rebuilds the parameters through setParams, which now carries the new
            // keyword.
            onRefresh();
            Log.i("ChooseBrandFragment",keyword);
        }
    }
}
