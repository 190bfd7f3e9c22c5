package com.vellenor.uksupermarkets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MarkerInfoAdapter implements com.google.android.gms.maps.h{

    private final MapsActivity activity;
    MarkerInfoAdapter(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    /**
     * Returns null here; only b supplies a view.
     */
    public View a(com.google.android.gms.maps.model.d arg0) {
        return null;
    }

    /**
     * Builds a fresh two-line view on every call: bold black text from a() and grey text from b()
     * of the given marker.
     */
    public View b(com.google.android.gms.maps.model.d arg0) {
        Context c = activity;
        LinearLayout info = new LinearLayout(c);
        info.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(c);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.START);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(arg0.a());

        TextView snippet = new TextView(c);
        snippet.setTextColor(Color.GRAY);
        snippet.setText(arg0.b());

        info.addView(title);
        info.addView(snippet);

        return info;
    }

}
