/*
 * Stand-in for Google's Maps SDK: the map (GoogleMap), with the members the app calls, under the
 * names it calls them by. Nothing is drawn: it keeps the camera, markers and listeners where a run
 * can reach them, and calls the listeners back as Google's map would. Its my-location layer takes
 * fixes from the platform LocationManager's GPS provider.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final Context context;
    private final View view;
    private final LocationManager locationManager;
    private final r settings = new r();

    public final List<d> markers = new ArrayList<d>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    public int mapType;
    public boolean myLocation;
    public Location lastFix;
    public k locationListener;
    public i cameraListener;
    public j markerListener;
    public h infoWindowAdapter;

    private final LocationListener gps = new LocationListener() {
        public void onLocationChanged(Location location) {
            lastFix = location;
            if (locationListener != null)
                locationListener.a(location);
        }
    };

    c(Context context, View view) {
        this.context = context;
        this.view = view;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Turns the my-location layer on or off. */
    public void a(boolean enabled) {
        myLocation = enabled;
        if (enabled)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, Looper.getMainLooper());
        else
            locationManager.removeUpdates(gps);
    }

    public void a(int type) { mapType = type; }

    public void a(k listener) { locationListener = listener; }

    public void a(i listener) { cameraListener = listener; }

    public void a(j listener) { markerListener = listener; }

    public void a(h adapter) { infoWindowAdapter = adapter; }

    /** Moves the camera and tells the camera listener. */
    public void a(CameraUpdate update) {
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.b : update.zoom);
        if (cameraListener != null)
            cameraListener.a(camera);
    }

    /** Animates the camera: here it lands at once, as a(update) does. */
    public void b(CameraUpdate update) { a(update); }

    /** The latest fix of the my-location layer, else the provider's last known one, else null. */
    public Location c() {
        return lastFix != null ? lastFix : locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public r d() { return settings; }

    public Projection e() { return new Projection(); }

    public CameraPosition getCameraPosition() { return camera; }

    public void clear() { markers.clear(); }

    public d addMarker(MarkerOptions options) {
        d marker = new d(this, options);
        markers.add(marker);
        return marker;
    }

    public class Projection {
        /**
         * What the view shows of the current camera: 256 * 2^zoom dp span 360 degrees of
         * longitude, and latitude shrinks by its cosine.
         */
        public VisibleRegion a() {
            float density = context.getResources().getDisplayMetrics().density;
            int width = view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int height = view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
            double degreesPerDp = 360 / (256 * Math.pow(2, camera.b));
            double halfLng = width / density * degreesPerDp / 2;
            double halfLat = height / density * degreesPerDp * Math.cos(Math.toRadians(camera.a.a)) / 2;
            LatLng t = camera.a;
            return new VisibleRegion(new LatLngBounds(new LatLng(t.a - halfLat, t.b - halfLng), new LatLng(t.a + halfLat, t.b + halfLng)));
        }
    }
}
