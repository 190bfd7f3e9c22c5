/*
 * Stand-in for Google's Maps SDK: the map fragment. Its view is a plain, empty one (no map is drawn);
 * getMapAsync hands the callback the one map of this fragment, posted to the main thread.
 */
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // The real fragment requires getMapAsync to be called on the main thread; this stub
        // accepts a call from any thread without checking.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (map == null)
                    map = new GoogleMap(getActivity(), getView());
                callback.onMapReady(map);
            }
        });
    }
}
