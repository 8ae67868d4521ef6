/*
 * Draws a bar whose width is the current fraction of the view width. startProgress shows the bar
 * and eases from 0 to 0.9 over 8 seconds; finishProgress eases from wherever the bar is to 1 in
 * 300 ms. Each call cancels the running animator first, so only one animation updates mProgress at
 * a time.
 */
package com.mireren.daxing.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 网页加载进度条：startProgress 后慢慢走到 90%，finishProgress 时走满。
 */
public class WebViewProgressBar extends View {

    private float mProgress = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#4dabf7"));
    }

    public void startProgress() {
        setVisibility(VISIBLE);
        // Always restarts from 0, even if a previous load left the bar further along.
        animateTo(0, 0.9f, 8000);
    }

    public void finishProgress() {
        // Starting from mProgress keeps the bar from jumping back when the load finishes early.
        animateTo(mProgress, 1f, 300);
    }

    private void animateTo(float from, float to, long duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills from the left, e.g. 1080 pixels wide at 0.9 fills 972 pixels.
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
    }
}
