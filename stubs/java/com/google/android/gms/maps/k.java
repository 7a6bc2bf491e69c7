package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d;

/** Stand-in for the marker-click listener; true when it has handled the click. */
public interface k {

    boolean a(d marker);
}
