package com.mireren.daxing.activity.carpool;

import android.content.Context;

/**
 *
 * @see WifiAutoCloseDelegate
 */

public interface IWifiAutoCloseDelegate {
    //	做一些与实现相关的初始化操作
    public void initOnServiceStarted(Context context);

    //	判断是否可用
    public boolean isUseful(Context context);

    //	定位成功时的逻辑操作
    public void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable);

    //	定位失败时的逻辑操作
    public void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected);

}
