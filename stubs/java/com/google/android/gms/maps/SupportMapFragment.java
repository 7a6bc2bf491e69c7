package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for Google's map fragment: its view is the plain map surface c. */
public class SupportMapFragment extends android.support.v4.app.k {

    private c map;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new c(inflater.getContext());
        return map;
    }

    /** Hands the map to the callback (getMapAsync). */
    public void a(m callback) {
        callback.a(map);
    }
}
