/*
 * Reads and writes single string, boolean and int values in one private preferences file shared by
 * the whole app.
 */
package com.mireren.daxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：整个应用的键值都存在同一个偏好文件里
 */
public class SPUtils {

    /**
     * 偏好文件名
     */
    public static final String PREF_NAME = "daxing_prefs";

    private static SharedPreferences getPrefs(Context context) {
        // Any context can be passed, because the file is opened through the application context.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to disk in the background, so this returns before the value is saved,
        // though later reads in this process see the new value at once.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * If the key holds a value of another type, these getters throw ClassCastException.
     */
    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }
}
