package com.google.android.gms.maps.model;

/** Stand-in for a map point: a is the latitude and b the longitude, in degrees. */
public final class LatLng {

    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }
}
