package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the map long-click listener. */
public interface j {

    void b(LatLng point);
}
