/*
 * Toggles info windows on marker taps. Tapping the selected marker hides its window and clears the
 * selection. Tapping another marker hides the previous window and shows the new one. Returning
 * true consumes each tap, so the map's default marker handling never runs.
 */
package com.vellenor.uksupermarkets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    private final MapsActivity activity;

    MarkerClickListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(activity.selectedMarker != null) {
            activity.selectedMarker.hideInfoWindow();

            // A second tap on the same marker ends with nothing selected and no window shown.
            if(activity.selectedMarker.equals(marker)) {
                activity.selectedMarker = null;
                return true;
            }
        }

        marker.showInfoWindow();
        activity.selectedMarker = marker;

        return true;
    }
}
