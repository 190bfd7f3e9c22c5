/*
 * Stand-in for Google's Maps SDK: the marker. Its info window is the view the map's adapter gives,
 * kept here while it is open.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.c;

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
        View window = map.infoWindowAdapter == null ? null : map.infoWindowAdapter.a(this);
        infoWindow = window != null || map.infoWindowAdapter == null ? window : map.infoWindowAdapter.b(this);
    }

    /** Closes the info window. */
    public void d() { infoWindow = null; }
}
