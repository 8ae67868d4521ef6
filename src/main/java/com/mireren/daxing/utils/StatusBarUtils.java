/*
 * Gives an activity a white status bar with dark icons on API 23 (M) and above, where
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. On older releases it hands the work to
 * StatusBarCompat.transparencyBar instead.
 */
package com.mireren.daxing.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 白色状态栏、深色状态栏文字（6.0 以上）；更低版本退回为透明状态栏
 */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status must be cleared first, or setStatusBarColor has no visible
            // effect; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar in that
            // color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the whole flag value, so any system UI flags set
            // earlier on the decor view are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarCompat.transparencyBar(activity);
        }
    }
}
