/*
 * RadioGroup subclass with no added behavior; both constructors just pass through to RadioGroup.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 布局里使用的 RadioGroup。
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
