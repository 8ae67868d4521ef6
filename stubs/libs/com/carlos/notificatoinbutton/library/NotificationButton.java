// Stand-in for carlos' NotificationButton: a button-like FrameLayout with a count badge in its top-right corner.
package com.carlos.notificatoinbutton.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A clickable FrameLayout holding a red, rounded TextView badge pinned to its top-right corner;
 * setNotificationNumber shows a positive count in it and, for zero or less, clears and hides it.
 */
public class NotificationButton extends FrameLayout {

    private final TextView mBadge;

    public NotificationButton(Context context) {
        this(context, null);
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(9);
        mBadge.setGravity(Gravity.CENTER);
        int padding = (int) (3 * context.getResources().getDisplayMetrics().density);
        mBadge.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        mBadge.setBackground(background);
        mBadge.setVisibility(View.GONE);
        addView(mBadge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /** Shows the number in the badge; 0 or less hides it. */
    public void setNotificationNumber(int number) {
        if (number > 0) {
            mBadge.setText(String.valueOf(number));
            mBadge.setVisibility(View.VISIBLE);
        } else {
            mBadge.setText("");
            mBadge.setVisibility(View.GONE);
        }
    }
}
