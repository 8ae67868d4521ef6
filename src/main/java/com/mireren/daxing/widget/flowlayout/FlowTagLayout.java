/*
 * Creates one child per adapter item and places the children left to right, wrapping to a new line
 * when the next child would overflow the padded width. onMeasure and onLayout apply the same wrap
 * rule, so measured and laid-out lines match. mCheckedTagArray holds the checked state by
 * position, and it is rebuilt on every adapter change through reloadData. Clicks go to
 * onTagClicked, which either reports a click or updates the checked set according to the mode and
 * reports all checked positions. The mode is read during reloadData, so it must be set before
 * setAdapter for initial selections to apply.
 */
package com.mireren.daxing.widget.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：适配器的每个条目是一个标签，一行放不下就换行。
 * 选择模式：0 只响应点击，1 单选，2 多选。选中的标签 setSelected(true)。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Keyed by adapter position, which equals child index because reloadData adds one child per
     * item in order.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;

    /**
     * Any change or invalidation of the adapter rebuilds every child and drops all checked state.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public int getTagCheckedMode() {
        return mTagCheckMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // reloadData also clears the views; this removal covers the earlier children before the
        // adapter reference changes.
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reloadData();
    }

    /**
     * 清除所有选中状态。
     */
    public void clearAllOption() {
        // Only the state is cleared; no listener is called.
        for (int i = 0; i < getChildCount(); i++) {
            mCheckedTagArray.put(i, false);
            getChildAt(i).setSelected(false);
        }
    }

    private void reloadData() {
        removeAllViews();
        mCheckedTagArray.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            mCheckedTagArray.put(i, false);
            // Passing null as convertView makes the adapter create a fresh view each time, since
            // old children were just removed.
            final View childView = mAdapter.getView(i, null, this);
            addView(childView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // An adapter implementing OnInitSelectedPosition can pre-check items; in single mode
            // only the first position it reports is checked, and in the click-only mode none are.
            if (mAdapter instanceof OnInitSelectedPosition) {
                boolean isSelected = ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
                if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                    if (isSelected && !hasChecked()) {
                        mCheckedTagArray.put(i, true);
                        childView.setSelected(true);
                    }
                } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
                    if (isSelected) {
                        mCheckedTagArray.put(i, true);
                        childView.setSelected(true);
                    }
                }
            }
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(childView, position);
                }
            });
        }
    }

    /**
     * Linear scan of the stored values; true if any position is checked.
     */
    private boolean hasChecked() {
        for (int i = 0; i < mCheckedTagArray.size(); i++) {
            if (mCheckedTagArray.valueAt(i)) {
                return true;
            }
        }
        return false;
    }

    private void onTagClicked(View childView, int position) {
        // In click-only mode no checked state is kept and the select listener is never called.
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, childView, position);
            }
            return;
        }
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Clicking the checked tag in single mode unchecks it, so single mode can end with
            // nothing checked.
            if (mCheckedTagArray.get(position)) {
                mCheckedTagArray.put(position, false);
                childView.setSelected(false);
            } else {
                // Clears every tag before checking the clicked one, so at most one stays checked.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mCheckedTagArray.put(i, false);
                    getChildAt(i).setSelected(false);
                }
                mCheckedTagArray.put(position, true);
                childView.setSelected(true);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode simply toggles the clicked tag.
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            childView.setSelected(checked);
        }
        if (mOnTagSelectListener != null) {
            List<Integer> selected = new ArrayList<>();
            // Collects checked positions in ascending order, e.g. after checking 3 and then 1 the
            // listener gets [1, 3].
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mCheckedTagArray.get(i)) {
                    selected.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int available = sizeWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            // In UNSPECIFIED width mode everything stays on one line. The lineWidth > 0 test puts
            // a child wider than the available space on its own line instead of wrapping before an
            // empty one. Example: available 300 with children 120, 120 and 100 wide wraps before
            // the third, since 240 + 100 > 300.
            if (modeWidth != MeasureSpec.UNSPECIFIED && lineWidth + childWidth > available && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Continuing the example with 40-pixel-tall children: width is max(240, 100) = 240 and
        // height is 40 + 40 = 80, each plus padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY modes take the parent's size; otherwise the wrapped content size is used, even
        // beyond an AT_MOST limit.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            // Same wrap test as onMeasure: x past the left padding plays the part of lineWidth >
            // 0, and the measured view width is used.
            if (x - getPaddingLeft() + childWidth > available && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + mlp.leftMargin;
            int top = y + mlp.topMargin;
            // Margins offset the child inside its slot but are not part of its own bounds.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * These overrides give children from XML or addView MarginLayoutParams, which onMeasure and
     * onLayout cast to without checking.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes ViewGroup convert the params with
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
