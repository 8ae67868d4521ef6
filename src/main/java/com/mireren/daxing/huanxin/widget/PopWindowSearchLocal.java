/*
 * Shows a full-screen dimmed overlay from popup_window_search_local. It registers no click
 * listeners, so its only behaviour is being shown and toggled closed by showPopupWindow.
 */
package com.mireren.daxing.huanxin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.mireren.daxing.R;

public class PopWindowSearchLocal extends PopupWindow {

    private View conentView;

    public PopWindowSearchLocal(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_window_search_local, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // Unlike the chat menus, width and height take the whole display size.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The background colour 0xaf000000 is black with alpha 0xaf, which is 175 of 255, so
        // whatever lies behind stays partly visible.
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xaf000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The -100 y offset lifts the overlay 100 px over the anchor; a call while showing
            // closes it instead.
            showAsDropDown(parent, 0, -100);

        } else {
            this.dismiss();
        }
    }
}
