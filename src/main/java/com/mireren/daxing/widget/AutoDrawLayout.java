/*
 * DrawerLayout subclass that adds no behavior; its three constructors only pass their arguments
 * through, the two-argument one being what layout inflation calls.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 侧滑菜单容器：布局里使用的 DrawerLayout。
 */
public class AutoDrawLayout extends DrawerLayout {

    public AutoDrawLayout(Context context) {
        super(context);
    }

    public AutoDrawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDrawLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
