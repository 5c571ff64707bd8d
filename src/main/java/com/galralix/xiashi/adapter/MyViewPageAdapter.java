/*
 * Feeds a ViewPager from two parallel lists: getItem and getPageTitle read them at the same
 * position, and getCount comes from the fragment list alone.
 */
package com.galralix.xiashi.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 标题 + Fragment 的 ViewPager 适配器。
 * 用 FragmentStatePagerAdapter：搜索时每次都换一个新适配器和新 Fragment，
 * FragmentPagerAdapter 会按 tag 找回旧的 Fragment，显示旧结果。
 * 同理不接手重建前保存的 Fragment（restoreState 不做事），只显示交给它的这些。
 */
public class MyViewPageAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * The two lists are kept as given; titles must be at least as long as fragments, or
     * getPageTitle throws for the last pages.
     */
    public MyViewPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
