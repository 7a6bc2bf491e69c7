package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the map-click listener. */
public interface i {

    void a(LatLng point);
}
