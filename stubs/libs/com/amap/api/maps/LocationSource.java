// Stand-in for Amap's LocationSource: the app's own location feed for the map's location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    /** Called by AMap when the location layer is switched on; fixes go to the given listener. */
    void activate(OnLocationChangedListener listener);

    /** Called by AMap when the location layer is switched off or the source replaced. */
    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
