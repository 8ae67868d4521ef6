/*
 * Answers whether the active network is connected and of one transport type, through a single
 * shared instance from getInstance; both public checks pass a ConnectivityManager type constant to
 * isConnected.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络：移动网络是否可用、是否连着 WiFi
 */
public class NetUtil {
    private static final NetUtil INSTANCE = new NetUtil();

    public static NetUtil getInstance() {
        return INSTANCE;
    }

    public boolean isMobileAva(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isWifiCon(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // This is false when the service is missing, when there is no active network, or when it
        // is not connected. It is also false when another type is active, so on Wi-Fi isMobileAva
        // returns false.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
