package com.mireren.daxing.imageselector.utils;

import android.app.Activity;

import com.mireren.daxing.imageselector.ImageSelectorActivity;

/**
 * 打开图片选择页；选中图片的路径（ArrayList&lt;String&gt;）在 onActivityResult 的 "select_result" 里返回
 */
public class ImageSelectorUtils {

    /** 返回结果里图片路径列表的键 */
    public static final String SELECT_RESULT = "select_result";

    /**
     * @param requestCode    onActivityResult 收到的请求码
     * @param isSingle       是否只选一张
     * @param maxSelectCount 多选时最多几张；0 或负数表示不限
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        ImageSelectorActivity.openActivity(activity, requestCode, isSingle, maxSelectCount);
    }
}
