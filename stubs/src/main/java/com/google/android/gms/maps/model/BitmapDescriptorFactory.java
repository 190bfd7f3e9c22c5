/* Stand-in for Google's Maps SDK: BitmapDescriptorFactory. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    /**
     * This wraps the bitmap without needing the Maps SDK initialized first, which the real factory
     * requires.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
