/* Stand-in for Google's Maps SDK: LatLng, read as a/b and as latitude/longitude. */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double a, b, latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.a = this.latitude = latitude;
        this.b = this.longitude = longitude;
    }
}
