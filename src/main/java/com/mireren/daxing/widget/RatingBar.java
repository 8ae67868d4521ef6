/*
 * Draws five stars from a path built at draw time, first in grey and then in gold clipped to the
 * fraction of each star the score covers, so a score of 2.5 shows half of the third star gold.
 * setStar clamps the score to 0..5. Touch input changes the score only while an
 * OnRatingChangeListener is set. Touch scores are whole stars from 1 to 5, and each change is
 * passed both to setStar and to the listener.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mireren.daxing.R;

/**
 * 五星评分条：setStar 显示分数（可为半星）；设置了 OnRatingChangeListener 时可点选 / 滑动打分。
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Score in stars; may be fractional, and setStar keeps it between 0 and 5.
     */
    private float mStar = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        // 布局可用 star 给出起始分数（评分表单的默认评分）
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // The star attribute is read as given, without the 0..5 clamp that setStar applies.
        mStar = a.getFloat(R.styleable.RatingBar_star, 0);
        a.recycle();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStar(float starCount) {
        if (starCount < 0) {
            starCount = 0;
        }
        if (starCount > STAR_COUNT) {
            starCount = STAR_COUNT;
        }
        mStar = starCount;
        invalidate();
    }

    /**
     * Star side length: the smaller of one fifth of the padded width and the padded height, never
     * negative.
     */
    private float starSize() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w, h));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent does not fix the size, the view asks for 16dp per star, e.g. 80dp wide
        // plus padding and 16dp tall plus padding.
        int defaultStar = (int) (16 * getResources().getDisplayMetrics().density);
        int w = resolveSize(defaultStar * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(defaultStar + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cellWidth * i + cellWidth / 2f;
            // Every star is centred vertically in the padded area, horizontally in its own fifth
            // of the width.
            float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            buildStar(cx, cy, size / 2f);
            mPaint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(mStarPath, mPaint);
            // Part of star i covered by the score, 0 to 1; with a score of 2.5, stars 0 and 1 get
            // 1, star 2 gets 0.5 and the rest get 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                int save = canvas.save();
                // Clipping to the left fill fraction of the star's square gives the partial gold
                // star; save and restoreToCount keep the clip from reaching later stars.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                mPaint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(mStarPath, mPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Builds a ten-point outline alternating between the outer radius r and an inner radius of 0.4
     * r, 36 degrees apart, starting straight up. y is subtracted because screen y grows downward.
     */
    private void buildStar(float cx, float cy, float r) {
        mStarPath.reset();
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float radius = (i % 2 == 0) ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy - (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the bar is display-only and leaves touches to the default View
        // handling.
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            if (cellWidth > 0) {
                // The cell under the finger, counted from 1; e.g. 40-pixel cells and x = 95 give
                // ceil(2.375) = 3. The clamp turns touches left of the first star into 1 and right
                // of the last into 5.
                int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / cellWidth);
                star = Math.max(1, Math.min(STAR_COUNT, star));
                // The listener is told only when the whole-star score actually changes, so sliding
                // within one star reports once.
                if (star != mStar) {
                    setStar(star);
                    mListener.onRatingChange(star);
                }
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
