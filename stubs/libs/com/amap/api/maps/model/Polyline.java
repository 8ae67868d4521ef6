// Stand-in for Amap's polyline: a line kept in the map's memory, not drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> layer;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline; layer is the map's line list that remove() takes it out of. */
    public Polyline(List<Polyline> layer, PolylineOptions options) {
        this.layer = layer;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        synchronized (layer) {
            layer.remove(this);
        }
    }
}
