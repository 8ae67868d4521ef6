/*
 * Detects the soft keyboard from layout changes. After each global layout it compares the root
 * view's height with the height of the visible window frame. It calls the registered listeners
 * only when the open or closed state changes. The constructor registers with the view tree at
 * once, so the first layout after construction already updates the state.
 */
package com.mireren.daxing.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘弹出与收起：根布局可见区域比整体高度少了一大截（超过 1/4）时认为键盘已弹出
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * The last reported state; listeners hear only changes, not every layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // The hidden height is the root height minus the visible frame height, e.g. a root of 1920
        // with 1100 visible gives 820, which is more than 1920 / 4 = 480, so the keyboard counts
        // as open.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // A root height of zero, as before the first measure, never counts as open.
        boolean opened = rootHeight > 0 && heightDiff > rootHeight / 4;
        if (!isSoftKeyboardOpened && opened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && !opened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
