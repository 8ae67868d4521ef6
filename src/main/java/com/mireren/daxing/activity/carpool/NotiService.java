/*
 * Base Service for background location. It can move itself into the foreground behind one ongoing
 * notification, and it ends itself when the close broadcast arrives. onCreate registers the close
 * receiver and onDestroy unregisters it, so the two must stay paired. The public pair
 * applyNotiKeepMech and unApplyNotiKeepMech adds and removes the notification. onBind returns
 * null, so clients cannot bind and the service can only be started.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * 后台定位服务的基类：在通知栏常驻一条通知让服务留在前台（不易被系统杀掉）；
 * 收到 CLOSE_BRODECAST_INTENT_ACTION_NAME 广播时停止服务
 */
public class NotiService extends Service {

    /** 关闭服务的广播 */
    public static final String CLOSE_BRODECAST_INTENT_ACTION_NAME = "com.mireren.daxing.carpool.CloseService";

    private static final String CHANNEL_ID = "carpool_location";
    /**
     * startForeground always reuses this id, so calling applyNotiKeepMech again replaces the one
     * notification instead of adding a second.
     */
    private static final int NOTI_ID = 0x0621;

    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(CLOSE_BRODECAST_INTENT_ACTION_NAME);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33. With it, only this app and the system
        // can deliver the close action to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mCloseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCloseReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开始常驻通知，服务转为前台服务
     */
    public void applyNotiKeepMech() {
        startForeground(NOTI_ID, buildNotification());
    }

    /**
     * 去掉常驻通知
     */
    public void unApplyNotiKeepMech() {
        // Passing true also removes the notification itself, not only the foreground state.
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        // This must run because onCreate registered the receiver; a service destroyed while still
        // registered leaks it.
        unregisterReceiver(mCloseReceiver);
        super.onDestroy();
    }

    private Notification buildNotification() {
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists is allowed and does not change its importance, so building the notification again
        // is harmless. IMPORTANCE_LOW shows it without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "拼车定位",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("拼车行程")
                .setContentText("正在后台定位")
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
