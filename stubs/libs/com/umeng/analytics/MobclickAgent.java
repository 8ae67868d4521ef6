// Stand-in for Umeng analytics: page resumes/pauses and sign-ins are recorded in memory and logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final List<String> RECORDS = new ArrayList<>();

    public static void onResume(Context context) {
        if (DeviceConfig.context == null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onProfileSignIn(String id) {
        record("signIn " + id);
    }

    public static void onProfileSignIn(String provider, String id) {
        record("signIn " + provider + " " + id);
    }

    private static void record(String event) {
        synchronized (RECORDS) {
            RECORDS.add(event);
        }
        Log.d(TAG, event);
    }
}
