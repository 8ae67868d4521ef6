/*
 * Builds dialogs used in many places.
 */
package com.mireren.daxing.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 开发常用工具
 */
public class DeveloperUtils {

    /**
     * 创建一个带转圈和提示文字的加载对话框（不可点外部取消），由调用者 show / dismiss
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // One 16dp unit sets all the spacing: 32dp at the sides, 16dp at top and bottom, and an
        // 8dp gap above the text.
        int pad = DensityUtil.dip2px(context, 16);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        // A semi-transparent black panel with rounded corners sits behind the spinner and the
        // text.
        background.setColor(Color.parseColor("#cc000000"));
        background.setCornerRadius(DensityUtil.dip2px(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView tipText = new TextView(context);
        tipText.setText(msg);
        tipText.setTextColor(Color.WHITE);
        tipText.setPadding(0, pad / 2, 0, 0);
        layout.addView(tipText);

        Dialog loadingDialog = new Dialog(context);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a tap outside closes it, so the caller's dismiss is the only
        // way to close it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = loadingDialog.getWindow();
        if (window != null) {
            // The window's own background is made transparent so that only the rounded panel
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return loadingDialog;
    }
}
