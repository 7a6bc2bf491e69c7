package com.google.android.gms.maps.model;

/** Stand-in for a marker icon: a drawable resource. */
public final class b {

    public final int resourceId;

    private b(int resourceId) {
        this.resourceId = resourceId;
    }

    public static b a(int resourceId) {
        return new b(resourceId);
    }
}
