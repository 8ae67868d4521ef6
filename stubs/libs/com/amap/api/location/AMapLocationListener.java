// Stand-in for Amap's location listener: receives each fix (or failure) from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
