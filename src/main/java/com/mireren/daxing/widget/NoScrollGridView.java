/*
 * Makes a GridView grow to its full content height so the outer scrolling parent does the
 * scrolling; isOnMeasure stays true from each measure pass until the next layout pass.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自己滚动、高度随内容展开的 GridView，用于嵌在 ScrollView 里。
 * isOnMeasure 在测量期间为 true，适配器可据此跳过绑定。
 */
public class NoScrollGridView extends GridView {

    public boolean isOnMeasure;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, so with
        // AT_MOST the grid measures every row instead of fitting the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
