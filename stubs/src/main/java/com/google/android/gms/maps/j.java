/* Stand-in for Google's Maps SDK: OnMarkerClickListener. */
package com.google.android.gms.maps;

public interface j {
    boolean a(com.google.android.gms.maps.model.d marker);
}
