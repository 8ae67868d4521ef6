/*
 * GridLayoutManager whose scrolling can be switched off. Each axis scrolls only while the flag is
 * on and the grid's own orientation allows it, so setting the flag to false stops all scrolling.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭滚动的 GridLayoutManager（嵌在外层滚动控件里时关闭自身滚动）。
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag is checked first; when it is false, the grid's orientation is never consulted.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
