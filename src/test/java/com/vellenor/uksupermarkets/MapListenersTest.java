/*
 * Drives the map's listeners and checks what MapsActivity does with them. Camera moves go through
 * GoogleMap.moveCamera, which calls the camera listener at once. Fixes go through the shadow
 * LocationManager to the map's GPS listener, and taps call the marker listener directly. Each case
 * starts a fresh app with AppRun.
 */
package com.vellenor.uksupermarkets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 8 and 9 of JOBS.md: the map calls the listeners that MapsActivity.onMapReady(map) set. */
@RunWith(RobolectricTestRunner.class)
public class MapListenersTest {

    /**
     * Returns the single MarkerOverlayView child of main_view, or null if there is none. It fails
     * if two are present, which catches a rebuild that leaves the old overlay behind.
     */
    private static View overlay(MapsActivity activity) {
        RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.main_view);
        View found = null;
        for (int i = 0; i < main.getChildCount(); i++)
            if (main.getChildAt(i) instanceof MarkerOverlayView) {
                assertNull("one overlay only", found);
                found = main.getChildAt(i);
            }
        return found;
    }

    @Test
    public void cameraMovesRefreshPastThresholdsAndZoomRebuildsOverlay() throws Exception {
        MapsActivity activity = AppRun.start();
        GoogleMap map = activity.map;
        View first = overlay(activity);
        assertEquals(800, first.getLayoutParams().width);

        // Traced from the start (51.507242, -0.126792): latitude moves 0.003758 and longitude
        // 0.004792, both under 0.005, so the stored camera latitude stays at the start's value.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.511, -0.122)));       // 0.004 on both axes: no refresh
        assertEquals(51.507242, activity.lastCameraLatitude, 0);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.507242, -0.1)));      // more than 0.005 in longitude alone: refresh
        assertEquals(-0.1, activity.lastCameraLongitude, 0);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.513, -0.126)));       // more than 0.005 in latitude: refresh
        assertEquals(51.513, activity.lastCameraLatitude, 0);
        // From (51.513, -0.126) latitude moves 0.001 and longitude 0.006, so longitude alone
        // triggers the refresh.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.514, -0.12)));        // more than 0.005 in longitude: refresh
        assertEquals(-0.12, activity.lastCameraLongitude, 0);
        // Moves that keep the zoom leave the same overlay in place.
        assertSame(first, overlay(activity));

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.514, -0.12), 16));     // zoom change: refresh and a new overlay
        assertEquals(16, activity.lastZoom, 0);
        assertNotSame(first, overlay(activity));
        assertTrue(overlay(activity).getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }

    /**
     * simulateLocation hands the fix to the listener that GoogleMap.setMyLocationEnabled
     * registered for the GPS provider, and settle then runs whatever the app queued in response.
     */
    private static void fix(MapsActivity activity, double latitude, double longitude) throws Exception {
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(AppRun.gps(latitude, longitude));
        AppRun.settle();
    }

    @Test
    public void cameraFollowsFixesInViewThatMovedEnough() throws Exception {
        MapsActivity activity = AppRun.start();
        GoogleMap map = activity.map;

        fix(activity, 51.6, -0.2);            // first fix: followed though out of view
        assertEquals(51.6, map.camera.target.latitude, 0);
        fix(activity, 51.507242, -0.126792);  // out of view: ignored
        assertEquals(51.6, map.camera.target.latitude, 0);
        fix(activity, 51.6002, -0.2);         // in view, 0.0002: stays
        assertEquals(51.6, map.camera.target.latitude, 0);
        fix(activity, 51.6004, -0.2);         // in view, 0.0004: followed
        assertEquals(51.6004, map.camera.target.latitude, 0);
        // Following a fix moves the camera but keeps zoom 15.
        assertEquals(15, map.camera.zoom, 0);
    }

    @Test
    public void tappingMarkersOpensMovesAndClosesTheInfoWindow() throws Exception {
        MapsActivity activity = AppRun.start();
        // The first two markers of the start-up answer; this test needs at least two.
        Marker first = activity.map.markers.get(0), second = activity.map.markers.get(1);

        assertTrue(activity.map.markerListener.onMarkerClick(first));
        LinearLayout window = (LinearLayout) first.infoWindow;
        TextView title = (TextView) window.getChildAt(0), snippet = (TextView) window.getChildAt(1);
        assertEquals(first.getTitle(), title.getText().toString());
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals(first.getSnippet(), snippet.getText().toString());
        assertEquals(Color.GRAY, snippet.getCurrentTextColor());

        // A tap on another marker closes the open window and selects the new marker. A second tap
        // on the selected marker closes its window and clears the selection.
        activity.map.markerListener.onMarkerClick(second);
        assertNull(first.infoWindow);
        assertSame(second, activity.selectedMarker);
        activity.map.markerListener.onMarkerClick(second);
        assertNull(second.infoWindow);
        assertNull(activity.selectedMarker);
    }
}
