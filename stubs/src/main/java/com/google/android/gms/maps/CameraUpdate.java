/* Stand-in for Google's Maps SDK: a camera move that CameraUpdateFactory makes and GoogleMap applies. NaN zoom keeps it. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
