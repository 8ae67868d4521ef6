/*
 * Process-wide helper for the Hyphenate chat SDK, created lazily as a singleton and initialised
 * from the Application with the app context, a settings model and a Notifier. It reports whether
 * the SDK remembers a login, and it logs out while clearing the current user's cached profile. It
 * hands out the model, the Notifier and a lazily built UserProfileManager that loads nickname and
 * avatar from shared preferences. The Notifier decides for each message whether to only ring and
 * vibrate or also post a system notification, with alerts throttled to one per second.
 */
package com.mireren.daxing.huanxin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.mireren.daxing.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天的全局帮助类：初始化聊天 SDK，登录状态、退出，设置项，新消息提醒
 */
public class MyHelper {

    private static MyHelper instance = null;

    private Context appContext;
    private NyModel demoModel;
    private Notifier notifier;
    private UserProfileManager userProManager;
    private final List<Activity> activityList = new ArrayList<>();

    private MyHelper() {
    }

    /**
     * Synchronized, so concurrent first calls still create exactly one helper.
     */
    public synchronized static MyHelper getInstance() {
        if (instance == null) {
            instance = new MyHelper();
        }
        return instance;
    }

    /**
     * 在 Application 的 onCreate 里调用一次
     */
    public void init(Context context) {
        // The helper lives as long as the process, so it keeps the application context rather than
        // the caller's context.
        appContext = context.getApplicationContext();
        demoModel = new NyModel(appContext);
        EMClient.getInstance().init(appContext, new EMOptions());
        EMClient.getInstance().setDebugMode(false);
        // The Notifier is built after the model because it keeps that model to read the sound and
        // vibrate settings.
        notifier = new Notifier(appContext, demoModel);
    }

    /**
     * 上次登录过、且没有退出
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 退出聊天账号
     *
     * @param unbindDeviceToken 是否解绑推送
     * @param callback          可为 null
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The SDK's callback is wrapped so that a successful logout first resets the cached
        // profile, if one was created, and only then informs the caller. Each event is forwarded
        // only when a callback was given.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (userProManager != null) {
                    userProManager.reset();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public NyModel getModel() {
        return demoModel;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * Created on first request; unlike getInstance this is not synchronized.
     */
    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 当前登录用户的资料：昵称和头像取自登录时保存的 "username" 与 "headimgurl"
     */
    public class UserProfileManager {

        private String currentUserNick;
        private String currentUserAvatar;

        /**
         * Preferences are read on a new thread. The fields are written under the manager's lock,
         * the same lock that reset holds, so a load and a reset never interleave.
         */
        public void asyncGetCurrentUserInfo() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (UserProfileManager.this) {
                        currentUserNick = SPUtils.getPrefString(appContext, "username", "");
                        currentUserAvatar = SPUtils.getPrefString(appContext, "headimgurl", "");
                    }
                }
            }).start();
        }

        synchronized void reset() {
            currentUserNick = null;
            currentUserAvatar = null;
        }
    }

    /**
     * 新消息提醒：应用在前台时按设置响铃 / 振动，在后台时发一条通知
     */
    public static class Notifier {

        /**
         * NOTIFY_ID is fixed, so each new notification replaces the previous one instead of
         * stacking.
         */
        private static final String CHANNEL_ID = "chat_message";
        private static final int NOTIFY_ID = 0x0173;
        /** 两次提醒的最小间隔 */
        private static final long MIN_INTERVAL = 1000;

        private final Context appContext;
        private final NyModel model;
        /**
         * The time of the last sound or vibration, used for the one-second throttle; it starts at
         * 0, so the first alert always plays.
         */
        private long lastNotifyTime;
        /**
         * The number of messages received in the background since the app was last seen in the
         * foreground.
         */
        private int notifyNum;

        Notifier(Context appContext, NyModel model) {
            this.appContext = appContext;
            this.model = model;
        }

        /**
         * Synchronized because the count and the throttle time are shared between calls. In the
         * foreground the count is reset and only sound and vibration run. For example, three
         * background messages bump the count to 3 and the notification text shows 3.
         */
        public synchronized void onNewMsg(EMMessage message) {
            if (isAppRunningForeground()) {
                notifyNum = 0;
                vibrateAndPlayTone();
            } else {
                notifyNum++;
                sendNotification(message);
                vibrateAndPlayTone();
            }
        }

        /**
         * Finds this app's process by package name and reports foreground only for
         * IMPORTANCE_FOREGROUND; a missing list or process counts as background.
         */
        private boolean isAppRunningForeground() {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null || am.getRunningAppProcesses() == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.processName.equals(appContext.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
            return false;
        }

        private void sendNotification(EMMessage message) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Channels exist only from Android O. Creating one again with the same id on every
            // call does not duplicate it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            // When the package has no launch intent, the notification is posted without a tap
            // action.
            Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(appContext.getApplicationInfo().icon)
                    .setContentTitle(message.getFrom())
                    .setContentText("收到" + notifyNum + "条新消息")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            if (launchIntent != null) {
                // The request code is NOTIFY_ID and FLAG_UPDATE_CURRENT is set, so the single
                // pending intent is reused and refreshed for every notification.
                builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(NOTIFY_ID, builder.build());
        }

        private void vibrateAndPlayTone() {
            long now = System.currentTimeMillis();
            // For example, messages at 0, 600 and 1200 ms alert at 0 and 1200; the one at 600 is
            // skipped silently.
            if (now - lastNotifyTime < MIN_INTERVAL) {
                return;
            }
            lastNotifyTime = now;
            if (model.getSettingMsgVibrate()) {
                Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms;
                    // -1 means the pattern is not repeated.
                    vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
                }
            }
            if (model.getSettingMsgSound()) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // With no default notification sound, or no Ringtone for it, the sound step is
                // skipped.
                Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(appContext, uri);
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
        }
    }
}
