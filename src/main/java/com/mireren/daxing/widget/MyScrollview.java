/*
 * ScrollView that reports through a listener when scrolling reaches the top or the bottom. It
 * remembers whether the last position was at each edge, so each callback fires once on arrival
 * rather than on every scroll event while the view stays there.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能通知滚到顶部 / 底部的 ScrollView。
 */
public class MyScrollview extends ScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;
    /**
     * This starts as true, so no top callback fires until the view has first left the top.
     */
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        boolean top = getScrollY() == 0;
        // The bottom is reached once the scroll offset plus the view height covers the child's
        // height plus vertical padding. For example, a 1000 px child in a 600 px view with no
        // padding is at the bottom from scrollY 400.
        boolean bottom = child != null && getScrollY() + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom();
        if (mSmartScrollChangedListener != null) {
            // When both edges hold at once, only onScrolledToTop is called for that change.
            if (top && !isScrolledToTop) {
                mSmartScrollChangedListener.onScrolledToTop();
            } else if (bottom && !isScrolledToBottom) {
                mSmartScrollChangedListener.onScrolledToBottom();
            }
        }
        // The edge state is updated even with no listener set, so a listener added later is not
        // told about an edge that was already reached.
        isScrolledToTop = top;
        isScrolledToBottom = bottom;
    }

    /**
     * 滚动到顶部 / 底部时的回调。
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
