// Stand-in for Amap's AMap: the map state kept in memory (markers, lines, camera, location layer, listeners); nothing is drawn.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /** Marker hit box (icon anchored at its bottom centre) and info window box above it, in dp. */
    private static final float MARKER_HALF_WIDTH_DP = 20f;
    private static final float MARKER_HEIGHT_DP = 40f;
    private static final float INFO_HALF_WIDTH_DP = 100f;
    private static final float INFO_HEIGHT_DP = 50f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /** Before any move the camera looks at the centre of Beijing, as the real map starts. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private boolean loaded;
    private Marker infoWindowMarker;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private AMapLocationClient ownClient;
    private Location myLocation;
    private boolean centredOnFix;

    /** Receives fixes for the location layer, from the app's LocationSource or from the map's own client. */
    private final LocationSource.OnLocationChangedListener layerListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!myLocationEnabled || location == null) {
                return;
            }
            myLocation = location;
            // Types 1 to 4 move the camera to the fix; type 1 (locate) only for the first fix.
            int type = myLocationStyle.getMyLocationType();
            boolean centre = type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= 4
                    && !(type == MyLocationStyle.LOCATION_TYPE_LOCATE && centredOnFix);
            if (centre) {
                centredOnFix = true;
                LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                // Bearing is carried over unchanged, so type 3 does not turn the map with the
                // device heading as Amap's map-rotate mode does.
                cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt,
                        cameraPosition.bearing);
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, markers, options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        return polyline;
    }

    /** Removes every marker and line from the map. */
    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
        synchronized (polylines) {
            polylines.clear();
        }
        infoWindowMarker = null;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        // Projection here uses only the camera's target and zoom, so tilt and bearing never change
        // pixel positions, unlike Amap's projection, which takes them into account.
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    /** The listener is told once, when the map view has first been laid out. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (loaded) {
            postMapLoaded();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        if (ownClient != null) {
            // The map's own client follows the new style's type and interval.
            stopLocationLayer();
            startLocationLayer();
        }
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled) {
            stopLocationLayer();
        }
        this.locationSource = source;
        if (myLocationEnabled) {
            startLocationLayer();
        }
    }

    /** Switching the layer on activates the LocationSource (or the map's own location client). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            startLocationLayer();
        } else {
            stopLocationLayer();
        }
    }

    private void startLocationLayer() {
        centredOnFix = false;
        if (locationSource != null) {
            sourceActive = true;
            locationSource.activate(layerListener);
            return;
        }
        int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE);
        option.setInterval(myLocationStyle.getInterval());
        option.setNeedAddress(false);
        ownClient = new AMapLocationClient(mapView.getContext());
        ownClient.setLocationOption(option);
        ownClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    layerListener.onLocationChanged(location);
                }
            }
        });
        ownClient.startLocation();
    }

    private void stopLocationLayer() {
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
        if (ownClient != null) {
            ownClient.onDestroy();
            ownClient = null;
        }
    }

    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedListener != null) {
                postMapLoaded();
            }
        }
    }

    private void postMapLoaded() {
        final OnMapLoadedListener listener = onMapLoadedListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    /** Moves the camera by a finger drag of dx, dy pixels. */
    void onDrag(float dx, float dy) {
        Projection projection = getProjection();
        Point centre = new Point(mapView.getWidth() / 2 - Math.round(dx), mapView.getHeight() / 2 - Math.round(dy));
        cameraPosition = new CameraPosition(projection.fromScreenLocation(centre), cameraPosition.zoom,
                cameraPosition.tilt, cameraPosition.bearing);
    }

    /** A tap at x, y: an open info window, else the topmost marker there, else the map itself. */
    void onTap(float x, float y) {
        float density = mapView.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        if (infoWindowMarker != null) {
            Point p = projection.toScreenLocation(infoWindowMarker.getPosition());
            // The info window is tested as a fixed 200 dp by 50 dp box just above the marker's 40
            // dp icon box, whatever its content, while Amap tests the window as actually drawn; at
            // density 2 a tap counts within 200 px either side of the marker and from 80 to 180 px
            // above it.
            float bottom = p.y - MARKER_HEIGHT_DP * density;
            if (Math.abs(x - p.x) <= INFO_HALF_WIDTH_DP * density && y <= bottom
                    && y >= bottom - INFO_HEIGHT_DP * density) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
                }
                return;
            }
        }
        Marker hit = null;
        List<Marker> current;
        synchronized (markers) {
            current = new ArrayList<>(markers);
        }
        for (Marker marker : current) {
            if (marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            // The hit box is a fixed 40 dp square standing on the marker's point, whatever its
            // icon or anchor, where Amap tests the drawn icon; with equal z-index the marker added
            // later wins.
            if (Math.abs(x - p.x) <= MARKER_HALF_WIDTH_DP * density && y <= p.y
                    && y >= p.y - MARKER_HEIGHT_DP * density
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
            if (!consumed) {
                infoWindowMarker = hit.getTitle() != null ? hit : null;
            }
            return;
        }
        infoWindowMarker = null;
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void onSave(android.os.Bundle outState) {
        outState.putDouble("amap.latitude", cameraPosition.target.latitude);
        outState.putDouble("amap.longitude", cameraPosition.target.longitude);
        outState.putFloat("amap.zoom", cameraPosition.zoom);
        outState.putFloat("amap.tilt", cameraPosition.tilt);
        outState.putFloat("amap.bearing", cameraPosition.bearing);
    }

    void onRestore(android.os.Bundle savedState) {
        if (savedState != null && savedState.containsKey("amap.zoom")) {
            cameraPosition = new CameraPosition(
                    new LatLng(savedState.getDouble("amap.latitude"), savedState.getDouble("amap.longitude")),
                    savedState.getFloat("amap.zoom"), savedState.getFloat("amap.tilt"),
                    savedState.getFloat("amap.bearing"));
        }
    }

    void onDestroy() {
        myLocationEnabled = false;
        stopLocationLayer();
        clear();
    }
}
