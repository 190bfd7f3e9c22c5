/* Stand-in for Google's Maps SDK: OnCameraChangeListener. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface i {
    void a(CameraPosition position);
}
