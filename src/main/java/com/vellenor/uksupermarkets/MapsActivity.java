/*
 * The main screen shows the map and holds the shared state that the listener classes and tasks
 * read and write. `onCreate` restores the brand filters from preferences, reads the display
 * metrics, asks for the map asynchronously, and starts the icon download or shows a no-network
 * prompt. `onMapReady` then wires the listeners, places the camera, and asks for markers. Marker
 * refreshes go through `refreshMarkers`, which is throttled to at most one every 700 ms and starts
 * a `MarkerTask`. The options menu toggles the brand filters, saves each change, and asks for a
 * refresh.
 */
package com.vellenor.uksupermarkets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * `map` stays null until `onMapReady`. `refreshMarkers` uses it without a check, so it must
     * run after that callback.
     */
    GoogleMap map;

    /**
     * `LocationUpdateListener` clears `firstLocation` after the first fix it accepts.
     */
    boolean firstLocation = true, dialogShown = false;

    /**
     * These are filled in `onCreate`. `IconLoaderTask` reads `density` to choose the icon size.
     */
    int screenHeight = 0, screenWidth = 0, screenDensityDpi = 0;
    float scaledDensity = 0f, density = 0f;

    /**
     * There is one flag per brand, stored under the short keys used in `onCreate` and
     * `onOptionsItemSelected`. Each flag defaults to true.
     */
    boolean  lidlFilter = true, aldiFilter = true, sparFilter = true, tescoFilter = true, sainsFilter = true, coopFilter = true, marksFilter = true, waitroseFilter = true, morrisonsFilter = true, asdaFilter = true, iceFilter = true, poundFilter = true, otherFilter = true;
    double lastLatitude = 0, lastLongitude = 0;

    public GoogleMap.OnMyLocationChangeListener locationListener = new LocationUpdateListener(this);
    /**
     * This is camera state shared with `CameraChangeListener`. Each field starts at 0.
     */
    public double lastCameraLatitude = 0, lastCameraLongitude = 0, zoom = 0, lastZoom = 0, lastOverlayZoom = 0;
    MarkerOverlayView overlayView = null;
    public GoogleMap.OnCameraChangeListener cameraChangeListener =  new CameraChangeListener(this);

    /**
     * Starting at 0 lets the first refresh through once the uptime reaches 700 ms.
     */
    long lastRefreshTime = 0;
    /**
     * The visible region and bounds are written both by `refreshMarkers` just before it starts
     * `MarkerTask` and by `LocationUpdateListener`.
     */
    VisibleRegion visibleRegion = null;
    LatLngBounds visibleBounds = null;

    /**
     * `IconLoaderTask` fills this map on its background thread, keyed by brand key.
     */
    Map<String, Bitmap> markerIcons = new HashMap<String, Bitmap>();

    /**
     * This is the marker whose info window is shown. `MarkerClickListener` maintains it.
     */
    Marker selectedMarker = null;

    /**
     * Set by MarkerTask while it adds markers, so that a second task does not redraw meanwhile.
     */
    boolean markersUpdating = false;

    public GoogleMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

    /**
     * Returns false when there is no active network. `getActiveNetworkInfo` returns null in that
     * case, as well as when the network is present but not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        if(map != null) {
            // Turning on the my-location layer is what makes location fixes reach
            // `locationListener`.
            map.setMyLocationEnabled(true);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.setOnMyLocationChangeListener(locationListener );
            map.setOnCameraChangeListener(cameraChangeListener);
            map.setOnMarkerClickListener(markerClickListener);
            map.setInfoWindowAdapter(new MarkerInfoAdapter(this));

            UiSettings settings = map.getUiSettings();

            settings.a( true );
            settings.d( true );
            settings.b( true );
            settings.e( true );
            settings.c( true );

            // This is the fallback start point. The last known fix replaces it only when that fix
            // lies inside the fixed latitude and longitude box below.
            LatLng initialPos = new LatLng(51.507242, -0.126792);
            // `getMyLocation` can return null right after the location layer is enabled, and the
            // default position is used then.
            Location lastLocation = map.getMyLocation();
            if(lastLocation != null) {
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();
                if(latitude >= 51.350000 && latitude <= 51.630000 && longitude >= -0.530000 && longitude <= 0.520000)
                    initialPos = new LatLng(latitude, longitude);
            }

            // Zoom level 15. This camera move can also reach `CameraChangeListener`.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPos, 15));

            refreshMarkers();
        }
    }

    /**
     * Without a network, a dialog that cannot be cancelled offers Cancel, which closes the
     * activity, or Retry, which calls this method again.
     */
    public void loadIconsOrPrompt() {
        if(isNetworkAvailable()) {
            new IconLoaderTask(this).execute();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("No Internet :-(");
            alertDialogBuilder
                    .setMessage("Please turn on your WiFi/Mobile Data connection\nand press RETRY !")
                    .setNegativeButton("Cancel", new ExitOnClickListener(this))
                            .setPositiveButton("Retry", new RetryOnClickListener(this));

            Toast.makeText(this, "Network Unavailable!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }



    /**
     * The throttle drops calls rather than delaying them. For example, calls at 1000 ms and 1500
     * ms uptime differ by 500, which is less than 700, so the second call is skipped and nothing
     * runs later to make up for it.
     */
    public void refreshMarkers() {
        if (isNetworkAvailable()) {
            if(SystemClock.uptimeMillis() - lastRefreshTime >= 700) {
                // The visible bounds are captured here, on the UI thread, before the task starts.
                visibleRegion = map.getProjection().getVisibleRegion();
                visibleBounds = visibleRegion.latLngBounds;
                new MarkerTask(this).execute(new Void[0]);
                lastRefreshTime = SystemClock.uptimeMillis();
            }

        } else
            Toast.makeText(this, "Network Unavailable!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_maps );

        SupportMapFragment supportMapFragment= (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through `onMapReady`, so `map` is still null for the rest of
        // `onCreate`.
        supportMapFragment.getMapAsync(this);

        // The keys match the brand keys in `IconLoaderTask` and in `onOptionsItemSelected`, and
        // any missing key defaults to true.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("UKSupermarkets", MODE_PRIVATE);

        if(preferences != null) {
            lidlFilter = preferences.getBoolean("lidl", true);
            aldiFilter = preferences.getBoolean("aldi", true);
            sparFilter = preferences.getBoolean("spar", true);
            tescoFilter = preferences.getBoolean("tesco", true);
            sainsFilter = preferences.getBoolean("sains", true);
            coopFilter = preferences.getBoolean("coop", true);
            marksFilter = preferences.getBoolean("marks", true);
            waitroseFilter = preferences.getBoolean("wait", true);
            morrisonsFilter = preferences.getBoolean("morr", true);
            asdaFilter = preferences.getBoolean("asda", true);
            iceFilter = preferences.getBoolean("ice", true);
            poundFilter = preferences.getBoolean("pound", true);
            otherFilter = preferences.getBoolean("other", true);
        } else {
            lidlFilter = true;
            aldiFilter = true;
            sparFilter = true;
            tescoFilter = true;
            sainsFilter = true;
            coopFilter = true;
            marksFilter = true;
            waitroseFilter = true;
            morrisonsFilter = true;
            asdaFilter = true;
            iceFilter = true;
            poundFilter = true;
            otherFilter = true;
        }

        //clears the private permanent-menu-key flag via reflection; may not work on every device
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }catch (Exception e) {}

        // The metrics are read once here and are not refreshed afterwards.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        screenDensityDpi = displayMetrics.densityDpi;
        scaledDensity =  displayMetrics.scaledDensity;
        density = displayMetrics.density;

        // The icon download starts independently of the map and may finish before or after
        // `onMapReady`.
        loadIconsOrPrompt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.main_menu, menu);

        // Only the twelve brand items are synced. `otherFilter` has no menu item handled here or
        // in `onOptionsItemSelected`, so it keeps its stored value.
        menu.findItem(R.id.filter_lidl).setChecked(lidlFilter);
        menu.findItem(R.id.filter_aldi).setChecked(aldiFilter);
        menu.findItem(R.id.filter_spar).setChecked(sparFilter);
        menu.findItem(R.id.filter_tesco).setChecked(tescoFilter);
        menu.findItem(R.id.filter_sains).setChecked(sainsFilter);
        menu.findItem(R.id.filter_coop).setChecked(coopFilter);
        menu.findItem(R.id.filter_marks).setChecked(marksFilter);
        menu.findItem(R.id.filter_wait).setChecked(waitroseFilter);
        menu.findItem(R.id.filter_morr).setChecked(morrisonsFilter);
        menu.findItem(R.id.filter_asda).setChecked(asdaFilter);
        menu.findItem(R.id.filter_ice).setChecked(iceFilter);
        menu.findItem(R.id.filter_pound).setChecked(poundFilter);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            // The menu key opens the About dialog and consumes the event.
            case KeyEvent.KEYCODE_MENU:
                new AlertDialog.Builder(this)
                        .setTitle("About")
                        .setMessage("Supermarkets UK\n\nVersion 1.0\n\ncontact@shop.example" )
                        .setNeutralButton(android.R.string.ok, new AboutDialogListener(this))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();
                return true;

            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.isCheckable()) {
            // The platform does not toggle checkable items by itself, so the new state is set here
            // before it is read below.
            item.setChecked(!item.isChecked());
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("UKSupermarkets", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // A checkable item that matches none of the cases is saved under `"undefined"`.
            String key = "undefined";

            switch (item.getItemId()) {
                case R.id.filter_lidl:key = "lidl"; lidlFilter = item.isChecked(); break;
                case R.id.filter_aldi:key = "aldi"; aldiFilter = item.isChecked(); break;
                case R.id.filter_spar:key = "spar"; sparFilter = item.isChecked(); break;
                case R.id.filter_tesco:key = "tesco"; tescoFilter = item.isChecked();   break;
                case R.id.filter_sains:key = "sains"; sainsFilter = item.isChecked(); break;
                case R.id.filter_coop:key = "coop"; coopFilter = item.isChecked(); break;
                case R.id.filter_marks:key = "marks"; marksFilter = item.isChecked(); break;
                case R.id.filter_wait:key = "wait"; waitroseFilter = item.isChecked(); break;
                case R.id.filter_morr:key = "morr"; morrisonsFilter = item.isChecked(); break;
                case R.id.filter_asda:key = "asda"; asdaFilter = item.isChecked(); break;
                case R.id.filter_ice:key = "ice"; iceFilter = item.isChecked(); break;
                case R.id.filter_pound:key = "pound"; poundFilter = item.isChecked(); break;
                default: break;
            }

            editor.putBoolean(key, item.isChecked());
            // `commit` writes synchronously, so the saved value is on disk before the refresh
            // starts.
            editor.commit();
            // This refresh is also subject to the 700 ms throttle, so toggles made in quick
            // succession may not redraw.
            refreshMarkers();
        }
        return super.onOptionsItemSelected(item);
    }


}
