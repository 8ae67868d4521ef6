/*
 * Subclass of MyScrollview that adds nothing: each constructor only passes its arguments to the
 * matching superclass constructor.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 外层滚动：能通知滚到顶部 / 底部的 ScrollView，与 MyScrollview 相同。
 */
public class SmartScrollView extends MyScrollview {

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
