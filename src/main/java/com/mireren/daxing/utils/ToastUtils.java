/*
 * Shows short toasts through one shared static Toast, so a quick run of messages updates the text
 * on screen instead of queueing.
 */
package com.mireren.daxing.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类：连续提示时复用同一个 Toast，只更新文字
 */
public class ToastUtils {

    private static Toast mToast;

    public static void showToast(Context context, String text) {
        if (mToast == null) {
            // The application context is used because the static Toast outlives the activity that
            // first calls this.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
