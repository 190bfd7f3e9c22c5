/*
 * Stand-in for Google's Maps SDK: the map, with the members and listener types the app calls. Nothing
 * is drawn: it keeps the camera, markers and listeners where a run can reach them, and calls the
 * listeners back as Google's map would. Its my-location layer takes fixes from the platform
 * LocationManager's GPS provider.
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final Context context;
    private final View view;
    private final LocationManager locationManager;
    private final UiSettings settings = new UiSettings();

    /**
     * The camera, markers, listeners and last fix are public fields so tests can read and set
     * them; the SDK's GoogleMap exposes no fields.
     */
    public final List<Marker> markers = new ArrayList<Marker>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    public int mapType;
    public boolean myLocation;
    public Location lastFix;
    public OnMyLocationChangeListener locationListener;
    public OnCameraChangeListener cameraListener;
    public OnMarkerClickListener markerListener;
    public InfoWindowAdapter infoWindowAdapter;

    private final LocationListener gps = new LocationListener() {
        public void onLocationChanged(Location location) {
            lastFix = location;
            if (locationListener != null)
                locationListener.onMyLocationChange(location);
        }
    };

    GoogleMap(Context context, View view) {
        this.context = context;
        this.view = view;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Turns the my-location layer on or off. */
    public void setMyLocationEnabled(boolean enabled) {
        // No location permission is checked here, unlike the SDK, which throws SecurityException
        // when the permission is missing.
        myLocation = enabled;
        if (enabled)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, Looper.getMainLooper());
        else
            locationManager.removeUpdates(gps);
    }

    public void setMapType(int type) { mapType = type; }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { locationListener = listener; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** Moves the camera and tells the camera listener. */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        if (cameraListener != null)
            cameraListener.onCameraChange(camera);
    }

    /** Animates the camera: here it lands at once, as moveCamera does. */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    /** The latest fix of the my-location layer, else the provider's last known one, else null. */
    public Location getMyLocation() {
        // This works even with the layer off, unlike the SDK, which throws IllegalStateException
        // in that case.
        return lastFix != null ? lastFix : locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public UiSettings getUiSettings() { return settings; }

    public Projection getProjection() { return new Projection(); }

    public CameraPosition getCameraPosition() { return camera; }

    public void clear() { markers.clear(); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public class Projection {
        /**
         * What the view shows of the current camera: 256 * 2^zoom dp span 360 degrees of
         * longitude, and latitude shrinks by its cosine.
         */
        public VisibleRegion getVisibleRegion() {
            float density = context.getResources().getDisplayMetrics().density;
            int width = view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int height = view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
            double degreesPerDp = 360 / (256 * Math.pow(2, camera.zoom));
            double halfLng = width / density * degreesPerDp / 2;
            double halfLat = height / density * degreesPerDp * Math.cos(Math.toRadians(camera.target.latitude)) / 2;
            LatLng t = camera.target;
            return new VisibleRegion(new LatLngBounds(new LatLng(t.latitude - halfLat, t.longitude - halfLng), new LatLng(t.latitude + halfLat, t.longitude + halfLng)));
        }
    }

    /** The info window of a marker: getInfoWindow gives the whole window, getInfoContents its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
