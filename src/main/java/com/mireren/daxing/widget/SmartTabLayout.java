/*
 * Builds one TextView tab per page of the given ViewPager inside a horizontal TabStrip. The
 * pager's page-change callbacks drive the strip: while swiping, the indicator under the tabs
 * slides between the current and next tab; when a page settles, the selected tab is recoloured and
 * scrolled toward the centre. Clicking a tab sets the pager's current item, which in turn fires
 * the same callbacks. Divider lines between tabs cycle through the colours given to
 * setDividerColors.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个标题，点击切页，选中页下方画指示线，标签之间画分隔线。
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the visible width when the tabs together are narrower.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        // The strip is the only child of this scroll view, and all tabs live inside it.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDividerColors(int... colors) {
        // The array is kept as given and indexed modulo its length when drawing.
        mTabStrip.dividerColors = colors;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed even when the new pager is null or has no adapter, which leaves an
        // empty strip.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The adapter must already be set on the pager before this call, or no tabs are built
            // and no listener is added.
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page as selected, with no slide offset.
        mTabStrip.select(mViewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int tabIndex) {
        View selected = mTabStrip.getChildAt(tabIndex);
        if (selected != null) {
            // Scrolls so the tab is centred, e.g. a tab at left 300 and 100 wide in a 400-wide
            // view gives 300 - 150 = 150; negative targets are clamped to 0.
            int target = selected.getLeft() - (getWidth() - selected.getWidth()) / 2;
            smoothScrollTo(Math.max(0, target), 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe, position is the left page and positionOffset how far toward the next
            // page it has moved; this only moves the indicator.
            mTabStrip.select(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.select(position, 0f);
            // Scrolling only when a page is selected stops the strip from jumping on every swipe
            // frame.
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static class TabStrip extends LinearLayout {
        /**
         * One divider per gap between tabs, cycling through the colours.
         */
        int[] dividerColors = {Color.parseColor("#22000000")};
        private int selectedPosition;
        private float selectionOffset;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorColor = Color.parseColor("#e66363");

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background; this makes the dividers and
            // indicator draw.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
        }

        /**
         * Colours the selected tab with the indicator colour and every other tab dark grey, then
         * redraws so the indicator follows offset.
         */
        void select(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setSelected(i == position);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(i == position ? indicatorColor : Color.parseColor("#333333"));
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            float density = getResources().getDisplayMetrics().density;
            // 分隔线
            if (dividerColors != null && dividerColors.length > 0) {
                paint.setStrokeWidth(density);
                float dividerHeight = height * 0.5f;
                // Dividers sit on the right edge of each tab except the last: half the strip
                // height, centred, and 1dp wide.
                for (int i = 0; i < getChildCount() - 1; i++) {
                    View child = getChildAt(i);
                    paint.setColor(dividerColors[i % dividerColors.length]);
                    canvas.drawLine(child.getRight(), (height - dividerHeight) / 2f, child.getRight(),
                            (height + dividerHeight) / 2f, paint);
                }
            }
            // 指示线
            View selected = getChildAt(selectedPosition);
            if (selected != null) {
                float left = selected.getLeft();
                float right = selected.getRight();
                View next = getChildAt(selectedPosition + 1);
                if (selectionOffset > 0f && next != null) {
                    // Linear blend toward the next tab, e.g. an offset of 0.25 from left 0 to a
                    // next left of 100 gives 25. With no next tab the indicator stays on the
                    // selected tab.
                    left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                    right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
                }
                paint.setColor(indicatorColor);
                // The indicator is a 2dp bar along the bottom of the strip.
                canvas.drawRect(left, height - 2 * density, right, height, paint);
            }
        }
    }
}
