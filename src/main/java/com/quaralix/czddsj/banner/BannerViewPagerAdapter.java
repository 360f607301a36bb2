/*
 * Serves a fixed list of ready-made views to a ViewPager. Each page is the view at its position:
 * it is added to the pager when instantiated and removed when destroyed, and the view itself is
 * returned as the page key. Saving and restoring state, and the update hooks, do nothing.
 */
package com.quaralix.czddsj.banner;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;

    public BannerViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of throwing.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, which works because instantiateItem returns the view
        // itself as its key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
