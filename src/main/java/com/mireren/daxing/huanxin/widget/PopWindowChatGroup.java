/*
 * Builds the drop-down menu for a group chat screen from popup_window_chat_group. Its rows open
 * the group's detail page, clear history through the DiaoYong callback, or open the complaint web
 * page. The constructor does all the wiring, and showPopupWindow then toggles the window below an
 * anchor view.
 */
package com.mireren.daxing.huanxin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.inter.DiaoYong;
import com.mireren.daxing.huanxin.ui.MyGroupDetailActivity;
import com.mireren.daxing.huanxin.ui.WebViewActivity;

public class PopWindowChatGroup extends PopupWindow {

    private View conentView;
    private DiaoYong diaoyong;

    public PopWindowChatGroup(final Activity context, final String groupId, String name, DiaoYong diaoyong) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.diaoyong = diaoyong;
        conentView = inflater.inflate(R.layout.popup_window_chat_group, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // Width is half the display width less 85 px, 20 px narrower than the one-to-one menu; a
        // 1080 px display gives 540 - 85 = 455 px.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 2 - 85);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);


        conentView.findViewById(R.id.ll_group_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null or empty groupId the tap does nothing and the menu stays open.
                if (groupId != null && !groupId.equals("")) {
                    context.startActivity(new Intent(context, MyGroupDetailActivity.class)
                            .putExtra("groupId", groupId));
                    dismiss();
                }
            }
        });

        conentView.findViewById(R.id.ll_group_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owning screen performs the clearing; this only forwards the tap and closes
                // the menu.
                diaoyong.clearHistory();
                dismiss();
            }
        });

        conentView.findViewById(R.id.ll_group_Complaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebViewActivity.class));
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Same toggle as the one-to-one menu: it opens 50 px above the anchor's bottom edge, or
        // closes if the window is already showing.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(parent, 0, -50);

        } else {
            this.dismiss();
        }
    }
}
