/*
 * Lists the car models of one brand page by page and lets the user pick one. The brand comes from
 * a sticky code-9 event and the search keyword from a code-133 event. Both feed setParams, which
 * ModelPresenter uses for each request, and loaded lists return through showChooseModelBean.
 * Because setParams calls brand.getId(), the brand event must arrive before the first refresh.
 * Tapping a row posts the model at that position with code 132 and closes the host activity.
 */
package com.quaralix.czddsj.function.addcar.choosemodel;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.fragment.BasePageFragment;
import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BasePagingPresenter;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandBean;
import com.quaralix.czddsj.function.addcar.choosemodel.presenter.ModelPresenter;
import com.quaralix.czddsj.function.addcar.choosemodel.adapter.ChooseModelAdapter;
import com.quaralix.czddsj.function.addcar.choosemodel.view.ModelView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class ChooseModelFragment extends BasePageFragment implements ModelView {

    ModelPresenter presenter;
    ChooseModelAdapter adapter;
    List<ChooseModelBean> models;
    /**
     * Filled only by the sticky code-9 event; setParams dereferences it on every request.
     */
    ChooseBrandBean brand;
    /**
     * Empty until the first code-133 search, so the first page is unfiltered by keyword.
     */
    String keyword = "";

    /**
     * Refreshes only on the first call; loaded then stays true, so the list is not fetched again
     * by later calls.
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
        adapter = new ChooseModelAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position, Object object) {
                // Indexes models, the list last given to showChooseModelBean, so it has to match
                // what the adapter shows.
                ChooseModelBean bean = models.get(position);
                // 132: the chosen model
                EventBus.getDefault().post(new BaseEvent<>(132, bean));
                // Finishing right after the post returns the user to the screen waiting for the
                // chosen model.
                getActivity().finish();
            }
        });
        return adapter;
    }

    @Override public BasePagingPresenter setPresenter() {
        presenter = new ModelPresenter(this, ChooseModelBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        // The fixed values 1 and 10, the brand id and the current keyword are combined fresh on
        // each request, so a refresh picks up any new brand or keyword.
        return new ChooseModelParams(1, 10, brand.getId(),keyword);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void searchModelEvent(BaseEvent<String> stringBaseEvent){
        // The check is needed because every BaseEvent post reaches this method, whatever its
        // content type.
        if (stringBaseEvent.getRequestCode() == 133){
            keyword = stringBaseEvent.getContent();
            // onRefresh calls setParams again, so the new keyword goes into the next request.
            onRefresh();
        }
    }

    /**
     * Sticky, so the brand posted before this fragment existed is still delivered; this has to
     * happen before load triggers setParams.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getCarBrandEvent(final BaseEvent<ChooseBrandBean> brandBeanBaseEvent) {
        if (brandBeanBaseEvent.getRequestCode() == 9) {
            brand = brandBeanBaseEvent.getContent();
        }
    }

    @Override public void showChooseModelBean(List<ChooseModelBean> dataList) {
        // Kept so the click handler can map a row position back to its bean.
        models = dataList;
        setData(dataList);
    }
}
