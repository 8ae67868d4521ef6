/*
 * Draws one driving route on a map and can take it away again. addToMap builds a single point list
 * (the start, every point of each step in order, then the end), draws it as one polyline and adds
 * markers for step starts, start, end and through points. Each marker and polyline it adds is kept
 * in a list, which removeFromMap uses to delete them. zoomToSpan reads the same point list, so it
 * frames the whole route only after addToMap has run.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：起点、终点、途经点标记，路线各段连成一条折线。
 */
public class DrivingRouteOverlay {

    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    private final List<Marker> stationMarkers = new ArrayList<>();
    private final List<Polyline> allPolyLines = new ArrayList<>();
    private final List<LatLng> mLatLngsOfPath = new ArrayList<>();

    /**
     * start and end are converted at once, so both must be non-null or toLatLng throws here.
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        mAMap = amap;
        this.drivePath = path;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * Must be set before addToMap; it affects only the numbered step markers.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * 把路线、起终点和途经点加到地图上。
     */
    public void addToMap() {
        if (mAMap == null || drivePath == null) {
            return;
        }
        // The point list is rebuilt on each call, but markers and polylines pile up: a second call
        // adds another polyline and marker set, and removeFromMap removes both because every one
        // is kept in the lists.
        mLatLngsOfPath.clear();
        mLatLngsOfPath.add(startPoint);
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                DriveStep step = steps.get(i);
                List<LatLonPoint> points = step.getPolyline();
                if (points == null || points.isEmpty()) {
                    continue;
                }
                if (nodeIconVisible) {
                    // Each step marker sits at the step's first point and is titled with its
                    // 1-based step number; skipped empty steps still use up a number, so steps 1
                    // and 3 with an empty step 2 give markers "1" and "3".
                    addStationMarker(new MarkerOptions().position(toLatLng(points.get(0))).title("" + (i + 1)));
                }
                for (LatLonPoint point : points) {
                    mLatLngsOfPath.add(toLatLng(point));
                }
            }
        }
        mLatLngsOfPath.add(endPoint);

        PolylineOptions options = new PolylineOptions();
        for (LatLng latLng : mLatLngsOfPath) {
            options.add(latLng);
        }
        options.width(18f).color(Color.parseColor("#537edc"));
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }

        // Start, end and through-point markers are added whatever nodeIconVisible says.
        addStationMarker(new MarkerOptions().position(startPoint).title("起点"));
        addStationMarker(new MarkerOptions().position(endPoint).title("终点"));
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                addStationMarker(new MarkerOptions().position(toLatLng(point)).title("途经点"));
            }
        }
    }

    /**
     * A null marker returned by the map is not kept, so removeFromMap only deletes markers that
     * exist.
     */
    private void addStationMarker(MarkerOptions options) {
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    /**
     * 去掉本路线加到地图上的折线和标记。
     */
    public void removeFromMap() {
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /**
     * 移动镜头，使整条路线都在视野内。
     */
    public void zoomToSpan() {
        // Before addToMap the point list is empty, and only the start and end bound the view.
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        double minLat = Math.min(startPoint.latitude, endPoint.latitude);
        double maxLat = Math.max(startPoint.latitude, endPoint.latitude);
        double minLng = Math.min(startPoint.longitude, endPoint.longitude);
        double maxLng = Math.max(startPoint.longitude, endPoint.longitude);
        for (LatLng latLng : mLatLngsOfPath) {
            minLat = Math.min(minLat, latLng.latitude);
            maxLat = Math.max(maxLat, latLng.latitude);
            minLng = Math.min(minLng, latLng.longitude);
            maxLng = Math.max(maxLng, latLng.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        // 地图级别每加 1 视野缩小一半，第 0 级约 360 度
        float zoom = span <= 0 ? 17f : (float) Math.max(3, Math.min(19, Math.log(360 / (span * 1.5)) / Math.log(2)));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
