package com.quaralix.czddsj.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.czddsj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一个 R.layout.item_banner_page（ImageView viewpage1）
 */
public class BannerView extends FrameLayout {

    public List<View> pageViews = new ArrayList<>();
    private ViewPager viewPager;

    public BannerView(Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setpageSize(int size) {
        pageViews.clear();
        for (int i = 0; i < size; i++) {
            pageViews.add(LayoutInflater.from(getContext()).inflate(R.layout.item_banner_page, viewPager, false));
        }
        viewPager.setAdapter(new BannerViewPagerAdapter(pageViews, getContext()));
    }
}
