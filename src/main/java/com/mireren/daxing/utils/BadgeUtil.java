/*
 * Sets the count on the launcher icon badge. It first tries, by reflection, a notification
 * extension object that holds a message count. If the notification is null or has no such field or
 * method, it sends a badge-update broadcast that names this app's package and launch activity.
 */
package com.mireren.daxing.utils;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 桌面图标角标：小米系统把数目挂在通知上，其它桌面通过广播更新
 */
public class BadgeUtil {

    /**
     * Negative counts become 0 before either path runs.
     */
    public static void setBadgeCount(Notification notification, Context context, int count) {
        if (count < 0) {
            count = 0;
        }
        if (!setXiaomiBadge(notification, count)) {
            sendBadgeBroadcast(context, count);
        }
    }

    /**
     * 小米：Notification 有 extraNotification 字段时，通过它的 setMessageCount 设数目
     */
    private static boolean setXiaomiBadge(Notification notification, int count) {
        if (notification == null) {
            return false;
        }
        try {
            // getDeclaredField finds only fields declared on the notification's own runtime class.
            // Any failure, such as a missing field, a null field value or denied access, goes to
            // the catch and returns false.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 其它桌面：发送角标更新广播，带上本应用的启动页
     */
    private static void sendBadgeBroadcast(Context context, int count) {
        // The launch intent supplies the activity class that identifies the app's icon; if the app
        // has no launch activity, nothing is sent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        ComponentName launcher = launchIntent.getComponent();
        // If no receiver listens for this action, the broadcast has no effect.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
