// Stand-in for Amap's marker: a point kept in the map's memory (position, title, icon, z-index), not drawn.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Marker {

    private final AMap map;
    private final List<Marker> layer;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float zIndex;
    /** Set by setPositionByPixels: the marker then stays at this screen point whatever the camera does. */
    private Point pinnedPixel;

    /** Made by AMap.addMarker; layer is the map's marker list that remove() takes it out of. */
    public Marker(AMap map, List<Marker> layer, MarkerOptions options) {
        this.map = map;
        this.layer = layer;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        if (pinnedPixel != null) {
            return map.getProjection().fromScreenLocation(pinnedPixel);
        }
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        synchronized (layer) {
            layer.remove(this);
        }
    }

    /** Title shown in the marker's info window; null means the marker has no info window. */
    public String getTitle() {
        return title;
    }
}
