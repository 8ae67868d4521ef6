package com.mireren.daxing.utils;

import android.widget.PopupWindow;

/**
 * 选择图片来源（拍照 / 相册）的弹出窗口
 */
public class SelectPicPopupWindow extends PopupWindow {
}
