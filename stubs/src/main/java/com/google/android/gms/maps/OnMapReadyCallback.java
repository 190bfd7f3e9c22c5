/* Stand-in for Google's Maps SDK: OnMapReadyCallback. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
