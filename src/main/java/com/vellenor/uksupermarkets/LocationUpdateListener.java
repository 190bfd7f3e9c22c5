package com.vellenor.uksupermarkets;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

class LocationUpdateListener implements com.google.android.gms.maps.k {

    private final MapsActivity activity;

    LocationUpdateListener(MapsActivity wceActivity) {
        this.activity = wceActivity;
    }

    public void a(Location location) {
        if (activity.map != null) {
            double latitude = location.getLatitude(), longitude = location.getLongitude();
            activity.visibleRegion = activity.map.e().a();
            activity.bounds = activity.visibleRegion.e;

            double northLat = activity.bounds.b.a, eastLon = activity.bounds.b.b, southLat = activity.bounds.a.a, westLon = activity.bounds.a.b;

            // Fixes strictly outside the visible bounds are ignored, except the very first.
            if( !( (latitude > southLat && latitude < northLat && longitude > westLon && longitude < eastLon) || activity.firstLocation )  )
                return;

            activity.firstLocation = false;

            double deltaLatitude =  activity.lastLatitude - latitude;
            double deltaLongitude =  activity.lastLongitude - longitude;

            if(deltaLatitude < 0)
                deltaLatitude = -1 * deltaLatitude;

            if(deltaLongitude < 0)
                deltaLongitude = -1 * deltaLongitude;

            // The camera follows only after a move above 0.0003 degrees on either axis. The last
            // position changes only then, so small drifts add up: 51.5000 to 51.5002 stays,
            // 51.5004 moves.
            if(deltaLatitude > 0.0003 || deltaLongitude > 0.0003) {

                LatLng latLng = new LatLng( latitude, longitude);
                activity.map.b( com.google.android.gms.maps.b.a(latLng));

                activity.lastLatitude = latitude;
                activity.lastLongitude = longitude;
            }
        }
    }

}
