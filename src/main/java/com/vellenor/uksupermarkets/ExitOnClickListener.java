/*
 * Dismisses the dialog and finishes the activity, serving as the Cancel button of the no-network
 * dialog.
 */
package com.vellenor.uksupermarkets;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener{

    private final MapsActivity activity;
    ExitOnClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog,int id) {
        dialog.dismiss();
        activity.finish();
    }

}
