package com.google.android.gms.maps;

/** Stand-in for the callback that receives the map. */
public interface m {

    void a(c map);
}
