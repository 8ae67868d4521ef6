/*
 * Hides the soft keyboard for the window that holds a given view.
 */
package com.mireren.daxing.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘控制类
 */
public class KeyBoardUtils {

    /**
     * 隐藏 输入框 软键盘
     * @param finalView   软键盘显示时在此视图之下
     * @param context  上下文
     */
    public static void hideSoftInput(Context context,View finalView){
        // hideSoftInputFromWindow acts on finalView's window token, so the view must be attached
        // to the window whose keyboard should close.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(finalView, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow( finalView.getWindowToken(), 0);
    }
}
