/*
 * A bare View subclass: the constructor passes only the context on to View and drops the activity
 * and map arguments, so the view has no state or drawing of its own.
 */
package com.vellenor.uksupermarkets;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/**
 * The overlay that CameraChangeListener lays over the map, centred in main_view, and builds anew
 * on each zoom change. It draws nothing, so it keeps neither the activity nor the map it is given.
 */
class MarkerOverlayView extends View {

    MarkerOverlayView(Context context, MapsActivity mapsActivity, GoogleMap map) {
        super(context);
    }

}
