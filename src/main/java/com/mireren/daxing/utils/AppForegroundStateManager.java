/*
 * Keeps a process-wide record of the activity that was most recently reported as visible.
 */
package com.mireren.daxing.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前可见的 Activity，据此判断应用是否在前台
 */
public class AppForegroundStateManager {

    /**
     * Created lazily, without synchronization.
     */
    private static AppForegroundStateManager sInstance;

    private WeakReference<Activity> mForegroundActivity;

    public static AppForegroundStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppForegroundStateManager();
        }
        return sInstance;
    }

    /**
     * 在 Activity 的 onResume 里调用
     */
    public void onActivityVisible(Activity activity) {
        // The weak reference keeps the record from holding a finished activity in memory, so it
        // can read null once that activity has been collected.
        mForegroundActivity = new WeakReference<>(activity);
    }
}
