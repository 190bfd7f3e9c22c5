/*
 * Holds one store marker's position, title, address, opening-times text and icon bitmap.
 * MarkerTask fills it through the setters from parsed server data and reads it back through the
 * getters when it builds a map marker.
 */
package com.vellenor.uksupermarkets;

import android.graphics.Bitmap;

public class MarkerInfo {

    public Double latitude;
    public Double longitude;
    public String address;
    public String times;
    public String title;
    /**
     * Taken from the activity's icon cache by chain key. A null icon means showMarkers draws no
     * marker for this entry.
     */
    public Bitmap icon;
    final MapsActivity activity;

    public MarkerInfo(MapsActivity activity) {
        this.activity = activity;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setLatitude(Double lat) {
        this.latitude = lat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLongitude(Double lng) {
        this.longitude = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getTimes() {
        return times;
    }
}
