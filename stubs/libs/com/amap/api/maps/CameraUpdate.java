// Stand-in for Amap's CameraUpdate: a change of camera (made by CameraUpdateFactory) that AMap applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this update, for a map view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
