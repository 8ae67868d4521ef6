/*
 * Plain Dialog built on the given context, with no content or behaviour of its own.
 */
package com.mireren.daxing.customview;

import android.app.Dialog;
import android.content.Context;

/**
 * 发布入口弹窗。
 */
public class PublishDialog extends Dialog {

    public PublishDialog(Context context) {
        super(context);
    }
}
