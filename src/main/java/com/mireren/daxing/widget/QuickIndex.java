/*
 * Draws the 26 letters A to Z in equal-height cells stacked down the view and maps a finger's y
 * position to a cell. The touched letter is drawn in a highlight colour. The listener hears of
 * each new letter entered while pressing or sliding, and gets onUp when the finger lifts or the
 * gesture is cancelled.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排 A–Z 快速索引条：按下或滑过一个字母时回调 onIndexChanged，抬起时回调 onUp。
 */
public class QuickIndex extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCellHeight;
    private int mTouchIndex = -1;
    private OnIndexChangedListener mListener;

    public QuickIndex(Context context) {
        this(context, null);
    }

    public QuickIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 520 gives cells 20 pixels tall; the text size is the smaller of 70%
        // of the cell and 80% of the width.
        mCellHeight = h * 1.0f / LETTERS.length;
        mPaint.setTextSize(Math.min(mCellHeight * 0.7f, w * 0.8f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = new Rect();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.getTextBounds(LETTERS[i], 0, 1, bounds);
            float x = getWidth() / 2f;
            // Adding half the glyph's bound height to the cell's centre line puts the baseline so
            // the capital letter sits vertically centred in its cell.
            float y = mCellHeight * i + mCellHeight / 2f + bounds.height() / 2f;
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#ff6600") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Before the first size change mCellHeight is 0, so -1 is used to avoid dividing
                // by zero. Otherwise y = 45 with 20-pixel cells gives index 2, "C", and the cast
                // truncates toward zero, so y just above the top still maps to "A".
                int index = mCellHeight > 0 ? (int) (event.getY() / mCellHeight) : -1;
                // The listener fires only when the finger enters a different letter, not on every
                // move within the same cell.
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onIndexChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 removes the highlight on the next draw.
                mTouchIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onUp();
                }
                break;
        }
        return true;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String word);

        void onUp();
    }
}
