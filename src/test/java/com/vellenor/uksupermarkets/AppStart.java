/*
 * Prints the state of a freshly started app rather than asserting it: the title, the options menu
 * with its check marks, the camera, each marker with its icon size, and any open dialog or toast.
 */
package com.vellenor.uksupermarkets;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: MapsActivity launched in Robolectric with the stub server, then what the screen holds
 * is printed. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MapsActivity activity = AppRun.start();
        System.out.println("Title: " + activity.getTitle());
        // A RoboMenu filled through onCreatePanelMenu runs the activity's own menu setup without a
        // real action bar.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println("Menu: [" + (item.isChecked() ? "x" : " ") + "] " + item.getTitle());
        }
        // Guarded because map may not be set; in that case the camera and markers are skipped.
        if (activity.map != null) {
            System.out.println("Camera: " + activity.map.camera.target.latitude + "," + activity.map.camera.target.longitude + " zoom " + activity.map.camera.zoom);
            for (Marker marker : activity.map.markers) {
                Bitmap icon = marker.options.icon.bitmap;
                System.out.println("Marker: " + marker.getTitle() + " | " + marker.getSnippet() + " | " + marker.options.position.latitude + ","
                        + marker.options.position.longitude + " | icon " + icon.getWidth() + "x" + icon.getHeight());
            }
        }
        // The latest dialog can still be reached after it is dismissed, and it is null when none
        // was made, hence both checks.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        // The latest toast text is null when no toast has been shown.
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
