/* Stand-in for Google's Maps SDK: VisibleRegion; e its bounds. */
package com.google.android.gms.maps.model;

public class VisibleRegion {

    public final LatLngBounds e;

    public VisibleRegion(LatLngBounds bounds) {
        this.e = bounds;
    }
}
