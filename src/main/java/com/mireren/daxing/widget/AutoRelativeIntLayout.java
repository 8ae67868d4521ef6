/*
 * RelativeLayout subclass that adds no behavior; each of its three constructors only passes its
 * arguments through.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 布局里使用的 RelativeLayout。
 */
public class AutoRelativeIntLayout extends RelativeLayout {

    public AutoRelativeIntLayout(Context context) {
        super(context);
    }

    public AutoRelativeIntLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeIntLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
