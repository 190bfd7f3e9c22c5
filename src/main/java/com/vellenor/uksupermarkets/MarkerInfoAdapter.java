package com.vellenor.uksupermarkets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter{

    private final MapsActivity activity;
    MarkerInfoAdapter(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    /**
     * Returns null here; only getInfoContents supplies a view.
     */
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Builds a fresh two-line view on every call: bold black text from getTitle() and grey text from getSnippet()
     * of the given marker.
     */
    public View getInfoContents(Marker marker) {
        Context c = activity;
        LinearLayout info = new LinearLayout(c);
        info.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(c);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.START);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());

        TextView snippet = new TextView(c);
        snippet.setTextColor(Color.GRAY);
        snippet.setText(marker.getSnippet());

        info.addView(title);
        info.addView(snippet);

        return info;
    }

}
