// Stand-in for Umeng's DeviceConfig: the application context the Umeng SDK was first handed.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    /** Set by the first Umeng call that receives a context (analytics or share); null before it. */
    public static Context context;
}
