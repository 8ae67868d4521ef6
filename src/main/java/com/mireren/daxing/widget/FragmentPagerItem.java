/*
 * Describes one ViewPager page by its title, fragment class name and argument Bundle, and builds a
 * new fragment from these when asked. Instances come from the of factories; the two-argument form
 * supplies an empty Bundle.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 一个 ViewPager 页面：标题、Fragment 类和传给它的参数。
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return of(title, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        // The class is kept by name because Fragment.instantiate looks it up by name. That call
        // needs the fragment class to have a public no-argument constructor.
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * 用类名和参数新建该页的 Fragment。
     */
    public Fragment instantiate(Context context, int position) {
        // Each call creates a new fragment instance.
        return Fragment.instantiate(context, className, args);
    }
}
