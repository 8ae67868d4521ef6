/*
 * Sets the inherited mLoop to false, so index() gives -1 past either end and dragging stops at the
 * first or last item.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不循环的滚轮选择器：滚到第一项或最后一项即停。
 */
public class PickerNoCircleView extends PickerView {

    public PickerNoCircleView(Context context) {
        this(context, null);
    }

    public PickerNoCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoop = false;
    }
}
