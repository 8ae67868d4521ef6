/*
 * Requests continuous location fixes from the AMap client every two seconds while started. For
 * each fix with error code 0, it posts the latitude and longitude along with the trip ID from the
 * start intent. onStartCommand calls applyNotiKeepMech, optionally enables the Wi-Fi auto-close
 * delegate, records the trip ID and restarts location. Each callback goes through
 * sendLocationBroadcast first and then, when enabled, to the delegate; onDestroy reverses these
 * steps.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Intent;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mireren.daxing.Constants;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 后台定位的后台服务，可以通过该服务定时的获取定位信息
 *
 *
 */

public class LocationService extends NotiService {

    /**
     * Read from the "tripId" extra on each start and sent as Member_Trip_ID in every upload; a
     * start without an intent keeps the earlier value, which is null if none was ever given.
     */
    private String CarTripId;

    /**
     * Created lazily in startLocation and reused across repeated starts; only onDestroy releases
     * it and resets the field.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    private IWifiAutoCloseDelegate mWifiAutoCloseDelegate = new WifiAutoCloseDelegate();
    /**
     * Set to true only at a start where the delegate reports itself usable, and never reset, so
     * once delegate callbacks are on they stay on for this instance.
     */
    private boolean mIsWifiCloseable = false;

    /**
     * 记录当前是第几次定位
     */
    private int locationCount;

    /**
     * Called for every startService request, so startLocation can run several times on one
     * instance; START_STICKY asks the system to recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        applyNotiKeepMech();

        if (mWifiAutoCloseDelegate.isUseful(getApplicationContext())) {
            mIsWifiCloseable = true;
            mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
        }
        // START_STICKY can redeliver a null intent after the process is killed, so the extra is
        // read only when an intent is present.
        if (intent != null) {
            CarTripId = intent.getStringExtra("tripId");
        }
        startLocation();
        return START_STICKY;
    }

    /**
     * Stops updates before destroying the client, and nulls the field so that any later start
     * builds a new client instead of reusing a destroyed one.
     */
    @Override
    public void onDestroy() {
        unApplyNotiKeepMech();
        stopLocation();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Stopping first means a repeated start never leaves the old request running; a fresh option
     * object is built on every call and applied before the listener is attached and updates begin.
     */
    void startLocation() {
        stopLocation();
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(false);
        mLocationOption.setLocationCacheEnable(false);
        // 2 * 1000 ms gives one request every two seconds, so a steady run of successful fixes can
        // mean about 30 uploads per minute.
        mLocationOption.setInterval(2 * 1000);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();

    }

    /**
     * Does nothing while the client is still null, which lets startLocation call it before any
     * client exists.
     */
    void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Upload handling runs first and for every callback, including null and failed
            // results; the delegate is only consulted afterwards.
            sendLocationBroadcast(aMapLocation);
            if (mIsWifiCloseable && aMapLocation != null) {
                // Error code 0 is treated as success: success passes the isMobileAva result, while
                // failure passes the error code and the isWifiCon result instead.
                if (aMapLocation.getErrorCode() == 0) {
                    mWifiAutoCloseDelegate.onLocateSuccess(getApplicationContext(),
                            PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                            NetUtil.getInstance().isMobileAva(getApplicationContext()));
                } else {
                    mWifiAutoCloseDelegate.onLocateFail(getApplicationContext(), aMapLocation.getErrorCode(),
                            PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                            NetUtil.getInstance().isWifiCon(getApplicationContext()));
                }
            }
        }

        /**
         * 同定位SDK一同上传到网络
         * @param location
         */
        private void sendLocationBroadcast(AMapLocation location) {
            // Counts every callback, successful or not, and is never reset.
            locationCount++;
            long currentTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            if (location != null) {
                sb.append(Utils.getLocationStr(location));
            } else {
                sb.append("定位失败：" + "location is null!!!!!!!");
            }
            Intent mIntent = new Intent("location_in_background");
            mIntent.putExtra("result", sb.toString());
            // Coordinates are uploaded only for a non-null fix whose error code is 0 (success).
            if (location != null && location.getErrorCode() == 0) {
                localAdd(location.getLatitude(), location.getLongitude());
            }
        }
    };



    /**
     * Called with latitude as x and longitude as y, so the X parameter carries latitude; Member_ID
     * falls back to an empty string when the USER_ID preference is absent.
     */
    private void localAdd(double x, double y) {
        Log.e("定位", "车辆-->" + CarTripId + "-->" + x);
        // lang is "zh" only when the locale's country is exactly "CN": a zh_TW locale has country
        // "TW" and is sent as "en".
        OkHttpUtils
                .post()
                .addParams("OP", "Trip_Location_Add")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("Member_Trip_ID", CarTripId)
                .addParams("X", x + "")
                .addParams("Y", y + "")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        Log.e("定位", "上传-->" + (response != null ? response.getData() : null));
                        if (response != null && response.getErrorCode().equals("200")) {
                        }
                    }
                });

    }

}
