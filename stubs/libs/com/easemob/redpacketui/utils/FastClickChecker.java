// Stand-in for the Easemob red packet UI's FastClickChecker: tells whether a click follows the last one too closely.
package com.easemob.redpacketui.utils;

import android.os.SystemClock;

public class FastClickChecker {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
