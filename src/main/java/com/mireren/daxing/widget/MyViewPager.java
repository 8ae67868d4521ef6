/*
 * ViewPager whose height follows the registered view of the current page. onMeasure measures that
 * view with unlimited height and forces exactly that height on the pager. Until a height has been
 * measured, the normal ViewPager measuring applies.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager。各页在创建好视图后用 setObjectForPosition 登记，
 * 切页时 resetHeight 按该页重新测量。
 */
public class MyViewPager extends ViewPager {

    /**
     * The key into mChildrenViews for the page that sets the height; it starts at 0.
     */
    private int current;
    /**
     * The last measured height is kept, so when the current page has no registered view, the
     * previous page's height is used again.
     */
    private int height = 0;
    private final Map<Integer, View> mChildrenViews = new HashMap<>();

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child != null) {
            // The width spec is passed on unchanged while the height is left unspecified, so the
            // page reports the full height of its content.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int current) {
        this.current = current;
        View child = mChildrenViews.get(current);
        if (child != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                // Only when the new page has a registered view is the layout height set back to
                // WRAP_CONTENT; a new layout is requested either way.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        // Registering a view again for the same position replaces the earlier one.
        mChildrenViews.put(position, view);
    }
}
