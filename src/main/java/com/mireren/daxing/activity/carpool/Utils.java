/*
 * Static helpers for background location. One builds the Intent whose action NotiService's
 * receiver listens for. The other turns an AMapLocation into multi-line text, or into null when
 * there is no location.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Intent;

import com.amap.api.location.AMapLocation;

/**
 * 后台定位用到的工具：停止服务的广播、定位结果的文字说明
 */
public class Utils {

    /**
     * 让 NotiService（及 LocationService）停止自己的广播
     */
    public static Intent getCloseBrodecastIntent() {
        // Only the action is set, so the broadcast goes to whatever receivers are registered for
        // it.
        return new Intent(NotiService.CLOSE_BRODECAST_INTENT_ACTION_NAME);
    }

    /**
     * 定位结果的文字说明：成功时是经纬度、精度和地址，失败时是错误码和错误信息
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // In AMapLocation an error code of 0 means success; any other value is shown together with
        // its error info.
        if (location.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("经    度    : ").append(location.getLongitude()).append("\n");
            sb.append("纬    度    : ").append(location.getLatitude()).append("\n");
            sb.append("精    度    : ").append(location.getAccuracy()).append("米\n");
            sb.append("地    址    : ").append(location.getAddress()).append("\n");
        } else {
            sb.append("定位失败\n");
            sb.append("错误码:").append(location.getErrorCode()).append("\n");
            sb.append("错误信息:").append(location.getErrorInfo()).append("\n");
        }
        // This is the time the text is built, in epoch milliseconds, not the time of the fix
        // itself.
        sb.append("回调时间: ").append(System.currentTimeMillis()).append("\n");
        return sb.toString();
    }
}
