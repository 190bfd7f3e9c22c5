/*
 * Follows the user's position on the map. On each location fix it stores the visible region on the
 * activity, then ignores any fix outside the current visible bounds, except the first fix. It
 * animates the camera to the new position only when that position is more than 0.0003 degrees from
 * the last position it followed. The camera move then reaches `CameraChangeListener` as a camera
 * change.
 */
package com.vellenor.uksupermarkets;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class LocationUpdateListener implements GoogleMap.OnMyLocationChangeListener {

    private final MapsActivity activity;

    LocationUpdateListener(MapsActivity wceActivity) {
        this.activity = wceActivity;
    }

    public void onMyLocationChange(Location location) {
        if (activity.map != null) {
            double latitude = location.getLatitude(), longitude = location.getLongitude();
            // The visible region is saved on the activity even when this fix is then ignored.
            activity.visibleRegion = activity.map.getProjection().getVisibleRegion();
            activity.visibleBounds = activity.visibleRegion.latLngBounds;

            double northLat = activity.visibleBounds.northeast.latitude, eastLon = activity.visibleBounds.northeast.longitude, southLat = activity.visibleBounds.southwest.latitude, westLon = activity.visibleBounds.southwest.longitude;

            // Comparisons are strict, so a fix lying exactly on the edge counts as outside. The
            // first fix is accepted wherever it lies.
            if( !( (latitude > southLat && latitude < northLat && longitude > westLon && longitude < eastLon) || activity.firstLocation )  )
                return;

            activity.firstLocation = false;

            // `lastLatitude` and `lastLongitude` start at 0, so the first accepted fix almost
            // always passes the threshold.
            double deltaLatitude =  activity.lastLatitude - latitude;
            double deltaLongitude =  activity.lastLongitude - longitude;

            if(deltaLatitude < 0)
                deltaLatitude = -1 * deltaLatitude;

            if(deltaLongitude < 0)
                deltaLongitude = -1 * deltaLongitude;

            // A threshold of 0.0003 degrees of latitude is about 33 m. Smaller jitter leaves the
            // camera still.
            if(deltaLatitude > 0.0003 || deltaLongitude > 0.0003) {

                LatLng latLng = new LatLng( latitude, longitude);
                activity.map.animateCamera( CameraUpdateFactory.newLatLng(latLng));

                // These values change only when the camera follows, so small drifts add up until
                // they cross the threshold.
                activity.lastLatitude = latitude;
                activity.lastLongitude = longitude;
            }
        }
    }

}
