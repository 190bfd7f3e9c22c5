/* Stand-in for Google's Maps SDK: CameraPosition; a (and target) the target, b the zoom. */
package com.google.android.gms.maps.model;

public class CameraPosition {

    public final LatLng a, target;
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        this.a = this.target = target;
        this.b = zoom;
    }
}
