/* Stand-in for Google's Maps SDK: InfoWindowAdapter; a gives the whole window, b its contents. */
package com.google.android.gms.maps;

import android.view.View;

public interface h {
    View a(com.google.android.gms.maps.model.d marker);

    View b(com.google.android.gms.maps.model.d marker);
}
