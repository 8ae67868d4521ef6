/*
 * ArrayList of FragmentPagerItem pages that also carries the Context given at construction, which
 * getContext returns unchanged.
 */
package com.mireren.daxing.widget;

import android.content.Context;

import java.util.ArrayList;

/**
 * ViewPager 的页面列表。
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
