/*
 * Loads store markers for the map's visible region in the background, then redraws the map with
 * them. onPreExecute runs on the UI thread: it starts an IconLoaderTask if fewer than nine icons
 * are cached, and it marks the request as filtered unless every chain toggle is on. doInBackground
 * builds a GET query from the visible bounds, zoom and filter, reads a gzip JSON body and turns
 * each entry into a MarkerInfo. onPostExecute then replaces the map's markers with the result. The
 * task shares the activity's map, bounds, zoom, toggles, icon cache and markersUpdating flag.
 */
package com.vellenor.uksupermarkets;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask responsible to fetch markers from the server.
 */
public class MarkerTask extends AsyncTask<Void, Void, List<MarkerInfo>> {

    final MapsActivity activity;
    /**
     * Set in onPreExecute when any toggle is off. Only then does fetchMarkers append a filter
     * parameter.
     */
    boolean filtered;
    LatLng center;
    double centerLatitude;
    double centerLongitude;
    /**
     * Character count of the decompressed body, with line breaks removed.
     */
    long responseLength;
    /**
     * Header value from the server, which describes the compressed bytes; HttpURLConnection gives
     * -1 when the header is absent.
     */
    long contentLength;

    public MarkerTask(MapsActivity activity) {
        this.activity = activity;
        this.filtered = false;
        // Reads the camera target, so activity.map must be set before the task is constructed.
        this.center = activity.map.getCameraPosition().target;
        this.centerLatitude = center.latitude;
        this.centerLongitude = center.longitude;
        this.responseLength = 0;
        this.contentLength = 0;
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    public List<MarkerInfo> doInBackground(Void... data) {
        return fetchMarkers(data);
    }

    @Override
    protected void onPostExecute(List<MarkerInfo> result) {
        showMarkers(result);
    }

    @Override
    protected void onPreExecute() {
        // A cache of fewer than nine icons is emptied and rebuilt by IconLoaderTask, which runs as
        // its own asynchronous task.
        if (activity.markerIcons.size() < 9) {
            activity.markerIcons.clear();
            new IconLoaderTask(activity).execute();
        }

        // All thirteen toggles on means no filter is sent; a single toggle off switches filtering
        // on.
        if (activity.lidlFilter && activity.aldiFilter && activity.sparFilter && activity.tescoFilter && activity.sainsFilter &&
            activity.coopFilter && activity.marksFilter && activity.waitroseFilter && activity.morrisonsFilter && activity.asdaFilter &&
            activity.iceFilter && activity.poundFilter && activity.otherFilter) {
            // do nothing
        } else {
            this.filtered = true;
        }
    }

    protected void showMarkers(List<MarkerInfo> result) {
        // A non-empty result is drawn only when no other redraw is in progress. The flag stays
        // raised while the map is cleared and each marker is added.
        if (result.size() > 0 && !activity.markersUpdating) {
            if (activity.map != null) {
                activity.markersUpdating = true;
                activity.map.clear();
                for (MarkerInfo markerInfo : result) {
                    LatLng ll = new LatLng(markerInfo.getLatitude(), markerInfo.getLongitude());
                    Bitmap icon = markerInfo.getIcon();
                    // An entry whose chain has no cached icon is skipped rather than drawn with a
                    // default marker.
                    if (icon != null) {
                        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(icon);
                        if (markerIcon != null) {
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(ll)
                                    .title(markerInfo.getTitle())
                                    .snippet(markerInfo.getAddress() + markerInfo.getTimes())
                                    .icon(markerIcon);
                            activity.map.addMarker(markerOptions);
                        }
                    }
                }
                activity.markersUpdating = false;
            }
        } else if (result.size() == 0) {
            activity.map.clear();
        }
    }

    public List<MarkerInfo> fetchMarkers(Void... data) {
        // Each failure path below only prints a stack trace. The caller therefore receives
        // whatever entries were added before the failure, which may be none.
        List<MarkerInfo> markerList = new ArrayList<MarkerInfo>();
        try {
            // A zoom of zero or less falls back to 15.0.
            double zoomLevel = activity.zoom > 0.0 ? activity.zoom : 15.0;
            Double latne = activity.visibleBounds.northeast.latitude;
            Double lonne = activity.visibleBounds.northeast.longitude;
            Double latsw = activity.visibleBounds.southwest.latitude;
            Double lonsw = activity.visibleBounds.southwest.longitude;
            String filterQuery = "";
            // Each enabled toggle appends a token ending in '!'. For example, three toggles on
            // gives three such tokens after "&filter=". If filtering is on but every toggle is
            // off, the value after "&filter=" is empty.
            if (filtered) {
                filterQuery = "&filter=";
                if (activity.lidlFilter) filterQuery += "lidl!";
                if (activity.aldiFilter) filterQuery += "aldi!";
                if (activity.sparFilter) filterQuery += "spar!";
                if (activity.tescoFilter) filterQuery += "tesco!";
                if (activity.sainsFilter) filterQuery += "sains!";
                if (activity.coopFilter) filterQuery += "coop!";
                if (activity.marksFilter) filterQuery += "marks!";
                if (activity.waitroseFilter) filterQuery += "wait!";
                if (activity.morrisonsFilter) filterQuery += "morr!";
                if (activity.asdaFilter) filterQuery += "asda!";
                if (activity.iceFilter) filterQuery += "ice!";
                if (activity.poundFilter) filterQuery += "pound!";
                if (activity.otherFilter) filterQuery += "other!";
            }
            // The query carries the northeast and southwest corners of the visible bounds, the
            // zoom and the optional filter, each concatenated without URL encoding.
            URL url = new URL("http://stores.example/_uksupermarkets/json.php?&lat-ne=" + latne + "&lon-ne=" + lonne + "&lat-sw=" + latsw + "&lon-sw=" + lonsw + "&zoom=" + zoomLevel + filterQuery);
            HttpURLConnection urlConnection = null;
            BufferedReader bfReader = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(6000);
                urlConnection.setConnectTimeout(6000);
                // The body is always wrapped in GZIPInputStream below. An uncompressed reply would
                // throw an IOException there and yield an empty list.
                urlConnection.setRequestProperty("Accept-Encoding", "gzip");
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream in = urlConnection.getInputStream();
                this.contentLength = urlConnection.getContentLength();
                GZIPInputStream gin = new GZIPInputStream(in);
                bfReader = new BufferedReader(new InputStreamReader(gin, "UTF-8"));
                String temp;
                StringBuilder response = new StringBuilder();

                // readLine drops line terminators, so the JSON is rejoined without newlines, which
                // JSON parsing tolerates.
                while ((temp = bfReader.readLine()) != null) {
                    response.append(temp);
                }

                // The response length in characters. Bodies of
                // ten characters or fewer are ignored.
                this.responseLength = response.length();

                if (this.responseLength > 10) {
                    try {
                        // Expects an object under "marker" whose keys are chain names. Each key
                        // maps to an array of stores with lat, lon, title, addr and times. A
                        // missing field throws and stops parsing of all remaining entries.
                        JSONObject obj = new JSONObject(response.toString()).getJSONObject("marker");
                        Iterator store = obj.keys();

                        while (store.hasNext()) {
                            String name = (String) store.next();
                            JSONArray jArray = obj.getJSONArray(name);
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObject = jArray.getJSONObject(i);
                                double lat = jObject.getDouble("lat");
                                double lon = jObject.getDouble("lon");
                                String title = jObject.getString("title");
                                String address = jObject.getString("addr");
                                String times = jObject.getString("times");
                                MarkerInfo markerInfo = new MarkerInfo(activity);
                                markerInfo.setLatitude(lat);
                                markerInfo.setLongitude(lon);
                                markerInfo.setTitle(title);
                                markerInfo.setAddress(address);
                                markerInfo.setTimes(times);
                                // The chain key also selects the icon. A null from this lookup
                                // makes showMarkers skip the entry.
                                markerInfo.setIcon(activity.markerIcons.get(name));
                                markerList.add(markerInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the reader also closes the gzip and connection streams beneath it,
                    // and disconnect then releases the connection.
                    if (bfReader != null) bfReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return markerList;
    }
}
