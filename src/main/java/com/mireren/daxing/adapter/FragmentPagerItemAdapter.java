/*
 * Feeds a ViewPager from a FragmentPagerItems list. getCount and getPageTitle read the list, and
 * getItem asks the matching FragmentPagerItem to instantiate a fresh Fragment with the list's
 * context. FragmentPagerAdapter may reattach an existing fragment instead of calling getItem, so
 * instantiateItem records whatever fragment it returns in a position-keyed map of weak references,
 * and destroyItem drops that entry. getPage can then return the live page without keeping it
 * alive.
 */
package com.mireren.daxing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mireren.daxing.widget.FragmentPagerItem;
import com.mireren.daxing.widget.FragmentPagerItems;

import java.lang.ref.WeakReference;

/**
 * 按 FragmentPagerItems 建页的 FragmentPagerAdapter：每页的 Fragment 由它的类和参数新建，
 * 标题取自 FragmentPagerItem。
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;
    /**
     * Maps position to a weak reference and is sized to the page count up front. Positions never
     * instantiated, or already destroyed, have no entry.
     */
    private final SparseArray<WeakReference<Fragment>> holder;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
        this.holder = new SparseArray<>(pages.size());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getPagerItem(position).instantiate(pages.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches the fragment, so from here on getPage returns
        // null for this position.
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    /**
     * 该位置当前存在的 Fragment，还没建出来时为 null。
     */
    public Fragment getPage(int position) {
        WeakReference<Fragment> weakRefItem = holder.get(position);
        return (weakRefItem != null) ? weakRefItem.get() : null;
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return pages.get(position);
    }
}
