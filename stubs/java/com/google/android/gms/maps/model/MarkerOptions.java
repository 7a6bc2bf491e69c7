/*
 * Public fields here; the library class keeps them private behind getters.
 */
package com.google.android.gms.maps.model;

/** Stand-in for a marker's options: position, title, icon and anchor. */
public class MarkerOptions {

    public LatLng position;
    public String title;
    public b icon;
    public float anchorU = 0.5f;
    public float anchorV = 1f;

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(b icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }
}
