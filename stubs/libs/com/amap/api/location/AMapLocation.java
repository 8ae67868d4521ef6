// Stand-in for Amap's location result: an android.location.Location plus error code/info and the address parts.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    /** Error code of a successful fix. */
    static final int LOCATION_SUCCESS = 0;
    /** The fix failed: no provider is enabled, so no position can be had. */
    static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** The app holds neither location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String district = "";
    private String address = "";
    private String aoiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    /** Fills the address parts from a Geocoder answer. */
    void setAddress(Address found) {
        city = orEmpty(found.getLocality());
        district = orEmpty(found.getSubLocality());
        aoiName = orEmpty(found.getFeatureName());
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
            line.append(found.getAddressLine(i));
        }
        address = line.toString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }
}
