/*
 * AdapterView that places every adapter item in one left-to-right row, scrolled by an offset that
 * drags change and layout applies. All item views are created at once in rebuild, on setAdapter
 * and on any data change, with no recycling. Measuring gives each child its natural width and a
 * height bounded by this view. Layout places the children edge to edge and records the total width
 * that limits scrolling. A GestureDetector turns drags into scrolls and confirmed taps into item
 * clicks.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的条目从左到右排开，可左右拖动，点击条目回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * The distance in pixels the row is shifted left, kept between 0 and the content width minus
     * the view width.
     */
    private int mScrollX = 0;
    /**
     * The sum of the children's widths plus horizontal padding. It is set in onLayout, so it stays
     * 0, and scrolling is not possible, until the first layout.
     */
    private int mContentWidth = 0;
    private final GestureDetector mGesture;

    /**
     * The observer is registered only with the current adapter, and any change to that adapter
     * rebuilds every child.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector receives the later move and
                // up events that scroll and tap detection need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value, which raises mScrollX and moves the content left.
                scrollByX((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit rects and the event's x and y are both in this view's coordinates. Child
                // index i equals the adapter position, because rebuild adds one child per item in
                // order.
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering means changes to the old adapter no longer rebuild this view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter always starts fully scrolled to the left.
        mScrollX = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void rebuild() {
        // Removing and adding children in layout mode avoids a layout request for each child; the
        // single request at the end covers the whole rebuild.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Passing no convertView makes the adapter produce a fresh view for every item on
                // each rebuild.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without their own params wrap their width and fill the height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    private void scrollByX(int dx) {
        // Example: content 900 and view 400 give a max of 500, so 480 plus 50 is clamped to 500.
        // When the content is narrower than the view, max is 0 and nothing scrolls.
        int max = Math.max(0, mContentWidth - getWidth());
        mScrollX = Math.max(0, Math.min(max, mScrollX + dx));
        // The offset takes effect by moving the children in onLayout, not by scrolling the view
        // itself.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass call sets this view's own measured size; only the height may be replaced
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = 0;
        // Children get at most the available height, or no limit when the parent sets none, and an
        // unspecified width, so each takes its natural width.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // An exact height from the parent is kept; otherwise the height is the tallest child plus
        // vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The first child starts at the left padding, moved left by the current scroll offset.
        int x = getPaddingLeft() - mScrollX;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Every child is top-aligned at the top padding with its own measured height.
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
            width += w;
        }
        // The next scrollByX uses this total as its limit.
        mContentWidth = width + getPaddingLeft() + getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not handle fall through to the default AdapterView handling.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
