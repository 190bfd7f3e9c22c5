/*
 * Starts MapsActivity through AppRun for each test and checks start-up, map setup, the start
 * location, markers from the server, the offline prompt, the filter menu and the About dialog.
 * Preferences are written before start so that onCreate sees them. The clock is advanced before
 * any further refresh so the refresh is not dropped by the 700 ms rule. AppRun.settle follows
 * every action that launches tasks.
 */
package com.vellenor.uksupermarkets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 to 6 and 10 of JOBS.md, with the app started as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Ends each title with ';' so that contains("Co-op Whitehall;") matches a whole title and not
     * just its start.
     */
    private static String titles(GoogleMap map) {
        StringBuilder titles = new StringBuilder();
        for (Marker marker : map.markers)
            titles.append(marker.getTitle()).append(';');
        return titles.toString();
    }

    @Test
    public void startReadsPreferencesMetricsAndIcons() throws Exception {
        // commit writes synchronously, so the value is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UKSupermarkets", Context.MODE_PRIVATE)
                .edit().putBoolean("lidl", false).commit();
        MapsActivity activity = AppRun.start();

        assertTrue(activity.findViewById(R.id.main_view) instanceof RelativeLayout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        // Only the brand switched off reads false; brands with no stored value come up true.
        assertFalse(activity.lidlFilter);
        assertTrue(activity.tescoFilter && activity.otherFilter);
        // Robolectric's default screen is mdpi, so density is 1.
        assertEquals(1f, activity.density, 0);
        assertTrue(activity.screenWidth > 0 && activity.screenHeight > 0);
        assertEquals(13, activity.markerIcons.size());
        assertEquals(92, activity.markerIcons.get("wait").getHeight());
    }

    @Test
    public void mapReadySetsLayerListenersAndCamera() throws Exception {
        MapsActivity activity = AppRun.start();
        GoogleMap map = activity.map;

        assertTrue(map.myLocation);
        assertEquals(1, map.mapType);
        assertTrue(map.locationListener == activity.locationListener && map.cameraListener == activity.cameraChangeListener
                && map.markerListener == activity.markerClickListener && map.infoWindowAdapter instanceof MarkerInfoAdapter);
        // Every UiSettings flag must be on, whichever flags there are.
        for (boolean on : map.getUiSettings().on)
            assertTrue(on);
        assertEquals(51.507242, map.camera.target.latitude, 0);
        assertEquals(-0.126792, map.camera.target.longitude, 0);
        assertEquals(15f, map.camera.zoom, 0);
    }

    @Test
    public void lastLocationIsTheStartOnlyInsideTheLondonBox() throws Exception {
        MapsActivity activity = AppRun.start();
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Each row holds a fix's latitude, its longitude and the expected camera latitude. The
        // first fix is used as it is. The second, far to the north-west, and the third, at
        // latitude 51.34 with the first's longitude, fall back to the default 51.507242.
        for (double[] fix : new double[][]{{51.4, 0.1, 51.4}, {53.48, -2.24, 51.507242}, {51.34, 0.1, 51.507242}}) {
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, AppRun.gps(fix[0], fix[1]));
            // Clearing lastFix makes GoogleMap.getMyLocation fall back to the provider's last
            // known location set just above.
            activity.map.lastFix = null;
            // Runs map setup again on the same map, which places the camera again.
            activity.onMapReady(activity.map);
            assertEquals(fix[2], activity.map.camera.target.latitude, 0);
        }
    }

    @Test
    public void storesInViewShowAsMarkersAndAnEmptyAnswerClearsThem() throws Exception {
        MapsActivity activity = AppRun.start();

        assertEquals(20, activity.map.markers.size());
        String titles = titles(activity.map);
        assertTrue(titles.contains("Co-op Whitehall;") && titles.contains("Corner Store Chandos Place;"));
        assertFalse(titles.contains("Lidl Camden"));
        for (Marker marker : activity.map.markers)
            if (marker.getTitle().equals("Co-op Whitehall")) {
                assertEquals("29 Whitehall, London WC2, Mon-Sat 7:00-22:00, Sun 11:00-17:00", marker.getSnippet());
                assertEquals(51.507859, marker.options.position.latitude, 0);
                assertEquals(52, marker.options.icon.bitmap.getWidth());
            }

        // Moves the clock past the 700 ms window, so this refresh is not dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The answer for this area holds no stores, and the map must then be empty.
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(52.2, 0.5)));
        AppRun.settle();
        assertEquals(0, activity.map.markers.size());
    }

    @Test
    public void noNetworkPromptsAndRetryOrCancel() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the app sees the device as offline from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MapsActivity activity = AppRun.start();

        assertEquals("Network Unavailable!", ShadowToast.getTextOfLatestToast());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet :-(", shadowOf(first).getTitle());
        assertFalse(shadowOf(first).isCancelable());
        assertTrue(activity.markerIcons.isEmpty());

        // Retrying while still offline dismisses the first dialog and shows a new one.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing() && !first.isShowing());

        // With the network back, the same retry loads all 13 icons and keeps the activity open.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(13, activity.markerIcons.size());
        assertFalse(activity.isFinishing());

        // Offline again, the negative button finishes the activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.loadIconsOrPrompt();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterMenuMirrorsSavesAndRefilters() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("UKSupermarkets", Context.MODE_PRIVATE)
                .edit().putBoolean("aldi", false).commit();
        MapsActivity activity = AppRun.start();
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);

        assertEquals(12, menu.size());
        for (int i = 0; i < menu.size(); i++)
            assertEquals(menu.getItem(i).getItemId() != R.id.filter_aldi, menu.getItem(i).isChecked());
        assertFalse(titles(activity.map).contains("Aldi"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Selecting Tesco's item unchecks it, saves false under "tesco" and refreshes the markers
        // without Tesco or Aldi.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.filter_tesco));
        AppRun.settle();
        assertFalse(menu.findItem(R.id.filter_tesco).isChecked());
        // The read defaults to true, so false proves the value was written.
        assertFalse(activity.getSharedPreferences("UKSupermarkets", Context.MODE_PRIVATE).getBoolean("tesco", true));
        String titles = titles(activity.map);
        assertFalse(titles.contains("Tesco") || titles.contains("Aldi"));
        assertTrue(titles.contains("Co-op Whitehall;"));
    }

    @Test
    public void menuKeyShowsAbout() throws Exception {
        MapsActivity activity = AppRun.start();

        // onKeyDown must return true to consume the menu key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle());
        assertTrue(shadowOf(about).getMessage().toString().startsWith("Supermarkets UK\n\nVersion 1.0"));
        // The neutral button dismisses the dialog.
        about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.settle();
        assertFalse(about.isShowing());
    }
}
