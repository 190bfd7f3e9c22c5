/*
 * Stand-in for Google's Maps SDK: the marker. Its info window is the view the map's adapter gives,
 * kept here while it is open.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.c;
import com.google.android.gms.maps.h;

public class d {

    private final c map;
    public final MarkerOptions options;
    public View infoWindow;

    public d(c map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    /** The title. */
    public String a() { return options.title; }

    /** The snippet. */
    public String b() { return options.snippet; }

    /** Opens the info window: the adapter's whole window, else its contents. */
    public void c() {
        h adapter = map.infoWindowAdapter;
        infoWindow = adapter == null ? null : adapter.a(this);
        if (infoWindow == null && adapter != null)
            infoWindow = adapter.b(this);
    }

    /** Closes the info window. */
    public void d() { infoWindow = null; }
}
