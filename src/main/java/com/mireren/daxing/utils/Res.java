/*
 * Holds the application context for later lookups of resources by name.
 */
package com.mireren.daxing.utils;

import android.content.Context;

/**
 * 相册页面按名字查找资源前，先记下应用的 Context
 */
public class Res {

    private static Context mContext;

    public static void init(Context context) {
        // The application context is stored rather than the one passed in, so no activity is held.
        mContext = context.getApplicationContext();
    }
}
