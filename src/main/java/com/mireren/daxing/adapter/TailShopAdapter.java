/*
 * Pages a fixed list of Fragments in a FragmentPagerAdapter, titling each page from a parallel
 * list of strings at the same index.
 */
package com.mireren.daxing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 店铺详情下方各页（评论、商品……）的 Fragment 适配器，标题与页一一对应。
 */
public class TailShopAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mListFragment;
    private final List<String> mListTitles;

    public TailShopAdapter(FragmentManager fm, List<Fragment> listFragment, List<String> listTitles) {
        super(fm);
        mListFragment = listFragment;
        mListTitles = listTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getCount() {
        return mListFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The count comes from the fragments, so the titles list needs at least as many entries as
        // the fragment list.
        return mListTitles.get(position);
    }
}
