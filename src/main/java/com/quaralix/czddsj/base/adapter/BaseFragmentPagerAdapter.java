/*
 * Feeds a ViewPager one Fragment per page from two parallel lists. addFragment appends a fragment
 * and its title together, getCount reports the list size, and getItem and getPageTitle read the
 * same index from each list.
 */
package com.quaralix.czddsj.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment 和它的标题（TabLayout 显示）。
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept the same length as titles, so a position that is valid for getItem is also valid for
     * getPageTitle.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager only sees a page added after setAdapter once notifyDataSetChanged is called.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
