/*
 * Reports whether the user allows notifications for this app, using the application instance as
 * the context.
 */
package com.mireren.daxing.utils;

import android.support.v4.app.NotificationManagerCompat;

import com.mireren.daxing.app.MyApplication;

/**
 * 通知权限
 */
public class NotificationsUtils {

    /**
     * 本应用的通知是否被用户打开
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }
}
