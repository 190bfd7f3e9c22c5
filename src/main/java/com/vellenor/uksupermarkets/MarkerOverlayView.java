package com.vellenor.uksupermarkets;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.c;

/**
 * The overlay that CameraChangeListener lays over the map, centred in main_view, and builds anew
 * on each zoom change.
 */
class MarkerOverlayView extends View {

    private final MapsActivity activity;
    private final c map;

    MarkerOverlayView(Context context, MapsActivity mapsActivity, c map) {
        super(context);
        this.activity = mapsActivity;
        this.map = map;
    }

}
