/*
 * Keeps the time of the last successful fix. On a failure while the screen is off and Wi-Fi is
 * down, it wakes the screen briefly once failures have lasted long enough. initOnServiceStarted
 * seeds that time. Without it mLastSuccessTime stays 0, and the first qualifying failure would
 * wake the screen at once.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 熄屏后系统会休眠 Wi-Fi，后台定位可能因此持续失败。
 * 熄屏且 Wi-Fi 断开时定位失败超过 WAKE_UP_AFTER_MS，就短暂点亮屏幕，让 Wi-Fi 重新连上
 *
 * @see IWifiAutoCloseDelegate
 */
public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {

    /** 连续失败多久后唤醒 */
    private static final long WAKE_UP_AFTER_MS = 10 * 1000;
    /** 每次点亮的时长 */
    private static final long WAKE_DURATION_MS = 5 * 1000;

    private long mLastSuccessTime;

    @Override
    public void initOnServiceStarted(Context context) {
        mLastSuccessTime = System.currentTimeMillis();
    }

    /**
     * 只有 Wi-Fi 熄屏休眠策略不是“永不休眠”时才需要
     */
    @Override
    public boolean isUseful(Context context) {
        // A missing setting reads as NEVER, and the delegate then reports itself not useful.
        int policy = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.WIFI_SLEEP_POLICY, Settings.Global.WIFI_SLEEP_POLICY_NEVER);
        return policy != Settings.Global.WIFI_SLEEP_POLICY_NEVER;
    }

    @Override
    public void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable) {
        mLastSuccessTime = System.currentTimeMillis();
    }

    @Override
    public void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected) {
        // A lit screen or a connected Wi-Fi means the failure is not caused by Wi-Fi sleeping, so
        // there is nothing to wake.
        if (isScreenOn || isWifiConnected) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with a last success at 100000 ms, a failure at 105000 ms gives 5000, which is
        // under 10000, so there is no wake; a failure at 112000 ms wakes.
        if (now - mLastSuccessTime < WAKE_UP_AFTER_MS) {
            return;
        }
        // Resetting the time here spaces wake-ups at least WAKE_UP_AFTER_MS apart while failures
        // go on.
        mLastSuccessTime = now;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "daxing:carpool_location");
        // The timed acquire releases itself after WAKE_DURATION_MS, so no release call is needed.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on rather than only keeping it on.
        wakeLock.acquire(WAKE_DURATION_MS);
    }
}
