// Stand-in for Amap's GeocodeSearch: reverse geocoding through android.location.Geocoder (an empty address when none).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.List;

public class GeocodeSearch {

    /** Coordinate type of points that are already in Amap's system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the point up off the main thread and answers the listener on the main thread. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = null;
                if (Geocoder.isPresent() && query.getPoint() != null) {
                    try {
                        // This stub gets the address from the platform Geocoder, unlike Amap,
                        // which asks its own web service. Only the query's point is used, and its
                        // radius and coordinate type are ignored.
                        List<Address> list = new Geocoder(context).getFromLocation(
                                query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            found = list.get(0);
                        }
                    } catch (Exception ignored) {
                        // No address: the empty one below is answered.
                    }
                }
                final RegeocodeResult result = new RegeocodeResult(query, toAddress(found));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // This stub always answers the success code, even when no address was
                            // found or the lookup failed, and then the address is empty; Amap
                            // answers an error code when its search fails.
                            listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                        }
                    }
                });
            }
        }).start();
    }

    private static RegeocodeAddress toAddress(Address found) {
        if (found == null) {
            return new RegeocodeAddress("", "", "", "", "");
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
            line.append(found.getAddressLine(i));
        }
        return new RegeocodeAddress(line.toString(), orEmpty(found.getAdminArea()), orEmpty(found.getLocality()),
                orEmpty(found.getSubLocality()), orEmpty(found.getThoroughfare()));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
