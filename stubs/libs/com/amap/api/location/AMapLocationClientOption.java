// Stand-in for Amap's location options: once/continuous mode, interval, cache and address lookup.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Which Android providers the client listens to: Hight_Accuracy uses GPS and network,
     * Battery_Saving only the network provider, Device_Sensors only GPS.
     */
    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private long interval = 2000;
    private boolean locationCacheEnable = true;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * These getters are package-private in this stub, while the Amap SDK makes its option getters
     * public, so app code cannot read the options back here.
     */
    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    long getInterval() {
        return interval;
    }

    boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
