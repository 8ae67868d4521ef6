// Stand-in for Amap's marker options: the position, texts, icon and flags a new Marker starts with.
package com.amap.api.maps.model;

/**
 * A Marker made from these options copies only the position, title, icon and z-index, so unlike
 * Amap a marker is never draggable or flat, and its tap box stays at the bottom centre whatever
 * the anchor.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    float zIndex;
    BitmapDescriptor icon;
    boolean draggable;
    boolean flat;
    float anchorU = 0.5f;
    float anchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
