// Stand-in for Amap's CameraUpdateFactory: builds the camera changes that AMap.moveCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, Projection.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(position.target, Projection.clampZoom(position.zoom), position.tilt,
                        position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, Projection.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    /** Centres the camera on the box and picks the largest zoom at which it fits inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double x0 = Projection.worldX(bounds.southwest.longitude);
                double x1 = Projection.worldX(bounds.northeast.longitude);
                double y0 = Projection.worldY(bounds.northeast.latitude);
                double y1 = Projection.worldY(bounds.southwest.latitude);
                LatLng centre = new LatLng(Projection.latitudeOf((y0 + y1) / 2), Projection.longitudeOf((x0 + x1) / 2));
                double spanX = Math.max(x1 - x0, 1e-12);
                double spanY = Math.max(y1 - y0, 1e-12);
                int usableW = Math.max(1, width - 2 * padding);
                int usableH = Math.max(1, height - 2 * padding);
                double zoom = Math.min(Math.log(usableW / (spanX * Projection.TILE)) / Math.log(2),
                        Math.log(usableH / (spanY * Projection.TILE)) / Math.log(2));
                return new CameraPosition(centre, Projection.clampZoom((float) zoom), current.tilt, current.bearing);
            }
        };
    }
}
