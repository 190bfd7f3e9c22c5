/*
 * Stand-in for Google's Maps SDK: the marker. Its info window is the view the map's adapter gives,
 * kept here while it is open.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public class Marker {

    private final GoogleMap map;
    public final MarkerOptions options;
    public View infoWindow;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() { return options.title; }

    public String getSnippet() { return options.snippet; }

    /** Opens the info window: the adapter's whole window, else its contents. */
    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        // With no adapter, or null from both adapter calls, no window is kept, while the real map
        // shows its default title-and-snippet window.
        infoWindow = adapter == null ? null : adapter.getInfoWindow(this);
        if (infoWindow == null && adapter != null)
            infoWindow = adapter.getInfoContents(this);
    }

    /** Closes the info window. */
    public void hideInfoWindow() { infoWindow = null; }
}
