// Stand-in for Amap's RouteSearch: driving routes as straight lines through the given points (haversine distance, fixed average speed).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    /** Result code for a query that lacks its start or end point (invalid parameter). */
    private static final int CODE_INVALID_PARAMETER = 1901;
    /** Mean Earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;
    /** Assumed average driving speed: 36 km/h, i.e. 10 m/s. */
    private static final double AVERAGE_SPEED = 10.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Computes the route at once and answers the listener on the main thread. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener target = listener;
        LatLonPoint from = query.fromAndTo == null ? null : query.fromAndTo.getFrom();
        LatLonPoint to = query.fromAndTo == null ? null : query.fromAndTo.getTo();
        final DriveRouteResult result;
        final int code;
        if (from == null || to == null) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else {
            // This stub joins the start, any passed-by points and the end with straight legs, one
            // DriveStep per leg, unlike Amap, which routes along roads; mode, avoid polygons and
            // avoid road are ignored.
            List<LatLonPoint> points = new ArrayList<>();
            points.add(from);
            if (query.passedByPoints != null) {
                points.addAll(query.passedByPoints);
            }
            points.add(to);
            List<DriveStep> steps = new ArrayList<>();
            double distance = 0;
            for (int i = 1; i < points.size(); i++) {
                List<LatLonPoint> leg = new ArrayList<>();
                leg.add(points.get(i - 1));
                leg.add(points.get(i));
                steps.add(new DriveStep(leg));
                distance += haversine(points.get(i - 1), points.get(i));
            }
            List<DrivePath> paths = new ArrayList<>();
            // Duration is derived from a fixed 10 m/s rather than traffic or road speeds; for
            // example, legs totalling 1234 m give 1234 / 10 = 123.4, rounded to 123 s.
            paths.add(new DrivePath((float) distance, Math.round(distance / AVERAGE_SPEED), steps));
            result = new DriveRouteResult(from, to, paths);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    /** Great-circle distance in metres between two points. */
    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
