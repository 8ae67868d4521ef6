// Stand-in for Umeng's bundled Facebook SDK: hands out the application context the Umeng SDK keeps.
package com.umeng.facebook;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return DeviceConfig.context;
    }
}
