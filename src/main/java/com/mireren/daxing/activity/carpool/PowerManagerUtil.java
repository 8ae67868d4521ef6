/*
 * Reports whether the device is interactive (screen on), through one shared instance; it returns
 * false when the power service is unavailable.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕状态
 */
public class PowerManagerUtil {
    private static final PowerManagerUtil INSTANCE = new PowerManagerUtil();

    public static PowerManagerUtil getInstance() {
        return INSTANCE;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
