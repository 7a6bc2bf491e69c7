package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

/** Stand-in for a marker on the map surface c. */
public class d {

    public final MarkerOptions options;
    private final c map;

    public d(c map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Shows the marker's info window. */
    public void a() {
        map.showInfoWindow(this);
    }

    /** Whether the marker's info window is shown. */
    public boolean b() {
        return map.infoWindowMarker() == this;
    }
}
