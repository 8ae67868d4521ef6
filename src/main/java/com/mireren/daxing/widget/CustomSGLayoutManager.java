/*
 * StaggeredGridLayoutManager that scales each scroll step by speedRatio before passing it to the
 * grid. It reports the unscaled distance as used whenever the grid moved the full scaled amount.
 */
package com.mireren.daxing.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 可调节滑动速度的 StaggeredGridLayoutManager：手指滑动的距离乘以 speedRatio 后再滚动。
 */
public class CustomSGLayoutManager extends StaggeredGridLayoutManager {

    private double speedRatio = 1.0;

    public CustomSGLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: ratio 0.5 and dx 30 give scaled 15. If the grid moves all 15, 30 is returned;
        // if it stops at an end after 10, 10 is returned. The cast truncates, so dx 1 at ratio 0.5
        // moves nothing.
        int scaled = (int) (speedRatio * dx);
        int scrolled = super.scrollHorizontallyBy(scaled, recycler, state);
        return scrolled == scaled ? dx : scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The vertical step works the same way as the horizontal one, with dy in place of dx.
        int scaled = (int) (speedRatio * dy);
        int scrolled = super.scrollVerticallyBy(scaled, recycler, state);
        return scrolled == scaled ? dy : scrolled;
    }
}
