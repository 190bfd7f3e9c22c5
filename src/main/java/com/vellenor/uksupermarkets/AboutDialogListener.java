/*
 * Handles the About dialog's button with an empty `onClick`, so pressing it has only the dialog's
 * own dismissal effect.
 */
package com.vellenor.uksupermarkets;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener {

    private final MapsActivity activity;

    AboutDialogListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    public void onClick(DialogInterface dialog, int which) {}

}
