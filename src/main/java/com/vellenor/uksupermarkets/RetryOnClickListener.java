/*
 * Dismisses the no-network dialog and waits 500 ms. It then calls `loadIconsOrPrompt` again, which
 * either starts the download or shows the dialog again.
 */
package com.vellenor.uksupermarkets;

import android.content.DialogInterface;

class RetryOnClickListener implements DialogInterface.OnClickListener{

    private final MapsActivity activity;

    RetryOnClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog,int id) {
        dialog.dismiss();

        try {
            // The wait runs on whichever thread delivers the click, which pauses it for 500 ms.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        activity.loadIconsOrPrompt();
    }

}
