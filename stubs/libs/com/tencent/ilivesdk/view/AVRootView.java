// Stand-in for Tencent iLive's AVRootView: the holder of a call's video tiles, a plain layout that shows no video.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AVRootView extends FrameLayout {
    public static final int MAX_VIEW = 10;

    private final List<AVVideoView> views = new ArrayList<>();
    private boolean autoOrientation = true;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEW; i++) {
            AVVideoView view = new AVVideoView(context);
            views.add(view);
            addView(view, new LayoutParams(0, 0));
        }
    }

    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < views.size() ? views.get(index) : null;
    }

    public void swapVideoView(int first, int second) {
        AVVideoView a = getViewByIndex(first);
        AVVideoView b = getViewByIndex(second);
        if (a == null || b == null) {
            return;
        }
        String id = a.getIdentifier();
        a.setIdentifier(b.getIdentifier());
        b.setIdentifier(id);
    }

    /** Closes (or reopens) the tile of a user; with no video there is nothing to draw either way. */
    public void closeUserView(String identifier, int srcType, boolean close) {
        for (AVVideoView view : views) {
            if (view.getIdentifier().equals(identifier)) {
                view.setVisibility(close ? INVISIBLE : VISIBLE);
            }
        }
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }
}
