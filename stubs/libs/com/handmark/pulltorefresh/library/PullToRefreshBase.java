// Stand-in for handmark's PullToRefreshBase: a vertical LinearLayout around a refreshable view; pulling past its top or end calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireren.daxing.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance, in dp, past which releasing starts a refresh. */
    private static final int PULL_THRESHOLD_DP = 48;

    private T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mIsRefreshing = false;

    protected TextView mHeaderLabel;
    protected TextView mFooterLabel;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private final int mTouchSlop;
    private final int mPullThreshold;
    private float mInitialY;
    private boolean mIsBeingDragged = false;
    private boolean mPullFromStart = true;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);

        mHeaderLabel = createLabel(context);
        mFooterLabel = createLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        placeLabels(mHeaderLabel, mFooterLabel);
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        label.setVisibility(View.GONE);
        return label;
    }

    /** Puts the labels above and below the refreshable view. */
    protected void placeLabels(TextView header, TextView footer) {
        super.addView(header, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addRefreshableView();
        super.addView(footer, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected final void addRefreshableView() {
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children given in XML belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mIsRefreshing;
    }

    /** Starts a refresh from the start, as a pull down does. */
    public final void setRefreshing() {
        startRefreshing(true);
    }

    /**
     * Both labels are hidden at once here; handmark's onRefreshComplete instead scrolls the header
     * or footer back out of view before it resets.
     */
    public final void onRefreshComplete() {
        mIsRefreshing = false;
        mHeaderLabel.setVisibility(View.GONE);
        mFooterLabel.setVisibility(View.GONE);
    }

    private void startRefreshing(boolean fromStart) {
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        TextView label = fromStart ? mHeaderLabel : mFooterLabel;
        label.setText(R.string.refreshing_label);
        label.setVisibility(View.VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Horizontal movement is not weighed in this stub; handmark, by default, starts a
                // pull only when the vertical move is also larger than the horizontal one.
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mIsBeingDragged = true;
                        mPullFromStart = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mIsBeingDragged = true;
                        mPullFromStart = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsBeingDragged) {
            return false;
        }
        TextView label = mPullFromStart ? mHeaderLabel : mFooterLabel;
        float distance = Math.abs(event.getY() - mInitialY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content stays in place while pulling, and only the text of a plain label
                // changes; handmark moves the whole layout with the finger and shows a loading
                // layout above or below the content.
                label.setText(distance > mPullThreshold ? R.string.release_label : R.string.pull_label);
                label.setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                if (distance > mPullThreshold) {
                    startRefreshing(mPullFromStart);
                } else {
                    label.setVisibility(View.GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                label.setVisibility(View.GONE);
                return true;
        }
        return true;
    }

    /**
     * This stub has no MANUAL_REFRESH_ONLY mode, unlike handmark, where that mode turns off
     * pulling and leaves setRefreshing as the only way to start a refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
