package com.vellenor.uksupermarkets;

class MarkerClickListener implements com.google.android.gms.maps.j {

    private final MapsActivity activity;

    MarkerClickListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.d marker) {
        if(activity.selectedMarker != null) {
            activity.selectedMarker.d();

            if(activity.selectedMarker.equals(marker)) {
                activity.selectedMarker = null;
                return true;
            }
        }

        marker.c();
        activity.selectedMarker = marker;

        return true;
    }
}
