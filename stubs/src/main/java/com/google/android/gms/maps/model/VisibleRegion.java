/* Stand-in for Google's Maps SDK: VisibleRegion. */
package com.google.android.gms.maps.model;

public class VisibleRegion {

    /**
     * Only the bounds are kept here, without the real class's four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds bounds) {
        this.latLngBounds = bounds;
    }
}
