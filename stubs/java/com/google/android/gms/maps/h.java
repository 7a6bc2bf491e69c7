package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.d;

/** Stand-in for the info-window adapter: a whole window, or else its contents. */
public interface h {

    View a(d marker);

    View b(d marker);
}
