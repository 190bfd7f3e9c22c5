/*
 * Reacts to every camera move on the map, using state held in `MapsActivity` fields. It calls
 * `refreshMarkers` when the centre has moved more than 0.005 degrees on either axis or the zoom
 * has changed, and only then does it record the new centre and zoom. As a separate check, each
 * change of zoom level rebuilds the `MarkerOverlayView`, centred in the main layout. Nothing
 * beyond the zoom copy happens until `onMapReady` has set `map`.
 */
package com.vellenor.uksupermarkets;

import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

        private final MapsActivity activity;

        CameraChangeListener(MapsActivity wceActivity) {
            this.activity = wceActivity;
        }

        public void onCameraChange(CameraPosition position) {
            // The zoom is stored before the null check, so it is kept current even before the map
            // is ready.
            activity.zoom = position.zoom;

            if(activity.map != null) {
                double lat = position.target.latitude, lng = position.target.longitude;

                // Either coordinate must differ or the zoom must have changed.
                if(lat != activity.lastCameraLatitude || lng != activity.lastCameraLongitude || activity.zoom != activity.lastZoom) {
                    // Distances are taken from the last centre that caused a refresh, not from the
                    // previous camera event, so many small moves add up. For example, moving from
                    // 51.5070 to 51.5000 gives 0.007 and triggers a refresh.
                    double deltaLatitude =  activity.lastCameraLatitude - lat;
                    double deltaLongitude =  activity.lastCameraLongitude - lng;

                    //refresh markers if latitude or longitude moved more than the threshold, or the zoom level changed
                    if(deltaLatitude < 0)
                        deltaLatitude = -1 * deltaLatitude;

                    if(deltaLongitude < 0)
                        deltaLongitude = -1 * deltaLongitude;

                    // The last centre and zoom are updated even when `refreshMarkers` skips its
                    // work because of its 700 ms throttle or a missing network. A move that was
                    // throttled is then not retried until the camera moves past the threshold
                    // again.
                    if(deltaLatitude > 0.005 || deltaLongitude > 0.005 || activity.zoom != activity.lastZoom) {
                        activity.refreshMarkers();
                        activity.lastCameraLatitude = position.target.latitude;
                        activity.lastCameraLongitude = position.target.longitude;
                        activity.lastZoom = activity.zoom;
                    }
                }

                // `lastOverlayZoom` starts at 0, so the first camera event with a non-zero zoom
                // builds the overlay.
                if(activity.zoom != activity.lastOverlayZoom) {

                    // The cast requires `R.id.main_view` to be a `RelativeLayout`.
                    RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.main_view);

                    // The overlay is a fixed 800 by 800 pixels, centred on both axes.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(800, 800);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                    // The previous overlay is removed first, so exactly one overlay stays
                    // attached.
                    if(activity.overlayView != null) {
                        parent.removeView(activity.overlayView);
                    }

                    activity.overlayView = new MarkerOverlayView(activity, activity, activity.map);
                    activity.overlayView.setLayoutParams(layoutParams);
                    parent.addView(activity.overlayView, layoutParams);
                    activity.lastOverlayZoom = activity.zoom;
                }
            }

        }

    }
