// Stand-in for Amap's my-location style: how the location layer behaves (type) and how often it locates.
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Shows the location dot only; the camera stays where it is. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Locates and moves the camera to the fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = 4;
    private long interval = 2000;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
