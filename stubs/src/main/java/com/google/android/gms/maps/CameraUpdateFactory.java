/* Stand-in for Google's Maps SDK: CameraUpdateFactory. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Needs no map initialization, unlike the SDK.
 */
public class CameraUpdateFactory {

    /** Moves to the target and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
