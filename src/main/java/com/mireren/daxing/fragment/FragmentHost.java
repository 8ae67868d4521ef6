/*
 * Support FragmentTabHost subclass that adds no behaviour; its two constructors forward to the
 * parent, for creation in code and for XML inflation.
 */
package com.mireren.daxing.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主页底部标签栏（布局里的 android:id/tabhost）
 */
public class FragmentHost extends FragmentTabHost {

    public FragmentHost(Context context) {
        super(context);
    }

    public FragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
