/*
 * ViewPager adapter over two caller-owned lists, held by reference: page i shows item i of
 * fragmentList, titled with item i of titles. The page count comes from fragmentList alone, so
 * titles needs at least as many entries.
 */
package com.mireren.daxing.v2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页 + Fragment 的 ViewPager 适配器：第 i 页是 fragmentList 的第 i 个，标题是 titles 的第 i 个
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;
    private final List<String> titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
