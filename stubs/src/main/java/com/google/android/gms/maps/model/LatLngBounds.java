/* Stand-in for Google's Maps SDK: LatLngBounds; a (southwest) and b (northeast). */
package com.google.android.gms.maps.model;

public class LatLngBounds {

    public final LatLng a, b, southwest, northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.a = this.southwest = southwest;
        this.b = this.northeast = northeast;
    }
}
