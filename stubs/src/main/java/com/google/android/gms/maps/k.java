/* Stand-in for Google's Maps SDK: OnMyLocationChangeListener. */
package com.google.android.gms.maps;

import android.location.Location;

public interface k {
    void a(Location location);
}
