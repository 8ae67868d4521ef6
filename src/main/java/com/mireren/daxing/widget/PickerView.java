/*
 * Draws a vertical wheel of strings centred on mCurrentSelected, with neighbours shrinking and
 * fading by their distance from the centre. Dragging adds to mMoveLen, and each time it passes
 * half an item height the selection steps by one. mLoop decides in index() whether positions wrap
 * around or fall off the ends. onSizeChanged sets the text sizes from which both onDraw and
 * onTouchEvent derive the item height. Releasing the finger snaps back to the centred item and
 * reports its text to the listener.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项文字，选中项居中放大显示；松手后回调 onSelect。
 * 默认首尾相接循环滚动。
 */
public class PickerView extends View {

    /** 相邻两项的间距是文字大小的倍数 */
    private static final float MARGIN_ALPHA = 2.8f;

    protected boolean mLoop = true;
    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both text sizes are replaced in onSizeChanged; these defaults only matter before the first
     * size change.
     */
    private float mMaxTextSize = 40;
    private float mMinTextSize = 20;
    /**
     * Vertical offset of the centred item in pixels; positive means dragged down, and onTouchEvent
     * keeps it within about half an item height.
     */
    private float mMoveLen = 0;
    private float mLastDownY;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // A new list always restarts at the first item with no drag offset, so an old index can
        // never point past the new list.
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 当前选中的文字，没有数据时为空串。
     */
    public String getText() {
        if (mDataList.isEmpty()) {
            return "";
        }
        return mDataList.get(mCurrentSelected);
    }

    /**
     * 选中第 selected 项（下标越界时不变）。
     */
    public void setSelectedIndex(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return mCurrentSelected;
    }

    /**
     * 是否首尾相接循环滚动。
     */
    public void setIsLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 700 gives a largest size of 100 for the centre item and a smallest
        // size of 50.
        mMaxTextSize = h / 7f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        // Item spacing is 2.8 times the smallest text size; with a height of 700 that is 140, and
        // visible = (int)(350 / 140) + 1 = 3 items on each side of the centre.
        float itemHeight = MARGIN_ALPHA * mMinTextSize;
        int visible = (int) (getHeight() / 2f / itemHeight) + 1;
        drawItem(canvas, mCurrentSelected, mMoveLen);
        for (int i = 1; i <= visible; i++) {
            drawItem(canvas, index(mCurrentSelected - i), mMoveLen - i * itemHeight);
            drawItem(canvas, index(mCurrentSelected + i), mMoveLen + i * itemHeight);
        }
    }

    private int index(int i) {
        int n = mDataList.size();
        if (mLoop) {
            // The double modulo keeps negative positions in range, e.g. with 5 items, -1 becomes
            // ((-1 % 5) + 5) % 5 = 4, the last item.
            return ((i % n) + n) % n;
        }
        // Without looping, -1 marks a position with no item, and drawItem skips it.
        return (i < 0 || i >= n) ? -1 : i;
    }

    private void drawItem(Canvas canvas, int position, float offset) {
        if (position < 0) {
            return;
        }
        // Scale is 1 at the centre and falls to 0 at a quarter of the height away. With height 700
        // and offset 140: 1 - (140 / 175)^2 = 0.36, giving size 50 * 0.36 + 50 = 68 and alpha 175
        // * 0.36 + 80 = 143.
        float scale = parabola(getHeight() / 4f, offset);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) (175 * scale + 80));
        float x = getWidth() / 2f;
        float y = getHeight() / 2f + offset;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // FontMetrics top is negative, so subtracting the midpoint of top and bottom puts the
        // glyphs' vertical centre on y.
        float baseline = y - (fm.bottom / 2f + fm.top / 2f);
        canvas.drawText(mDataList.get(position), x, baseline, mPaint);
    }

    private float parabola(float zero, float x) {
        // The result is clamped at 0, so items beyond the zero distance keep the smallest size and
        // an alpha of 80 rather than turning negative.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = MARGIN_ALPHA * mMinTextSize;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag once it has started
                // on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down by more than half an item brings the previous item to the centre
                // and takes one item height off the offset. The loop handles fast moves that cover
                // several items in one event.
                while (mMoveLen > itemHeight / 2) {
                    if (!mLoop && mCurrentSelected == 0) {
                        // At the first item without looping, the offset is held at half an item
                        // and the selection stays put.
                        mMoveLen = Math.min(mMoveLen, itemHeight / 2);
                        break;
                    }
                    mCurrentSelected = index(mCurrentSelected - 1);
                    mMoveLen -= itemHeight;
                }
                while (mMoveLen < -itemHeight / 2) {
                    if (!mLoop && mCurrentSelected == mDataList.size() - 1) {
                        mMoveLen = Math.max(mMoveLen, -itemHeight / 2);
                        break;
                    }
                    mCurrentSelected = index(mCurrentSelected + 1);
                    mMoveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops the offset without animation, so the wheel jumps to the item that is
                // centred at that moment before it is reported.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(getText());
                }
                break;
        }
        return true;
    }

    /**
     * 选中一项后的回调。
     */
    public interface onSelectListener {
        void onSelect(String text);
    }
}
