/*
 * Downloads one marker icon per brand key on a background thread. It picks the image size from the
 * activity's screen density and writes each decoded `Bitmap` straight into `activity.markerIcons`.
 * The keys match the preference keys used in `MapsActivity`. When a download fails, the task tries
 * a default image for that key instead. It returns the same shared map it filled.
 */
package com.vellenor.uksupermarkets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class IconLoaderTask extends AsyncTask<Void, Void, Map<String, Bitmap> > {

    private final MapsActivity activity;

    public IconLoaderTask(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected Map<String, Bitmap> doInBackground(Void... arg0) {

        // Each row pairs a brand key (index 0) with a file name (index 1). The 52x92 set is used
        // below density 2.
        String[][] params = {
                {"lidl", "lidl_52x92.png"},
                {"aldi", "aldi_52x92.png"},
                {"spar", "spar_52x92.png"},
                {"tesco", "tesco_52x92.png"},
                {"sains", "sains_52x92.png"},
                {"coop", "coop_52x92.png"},
                {"marks", "marks_52x92.png"},
                {"wait", "waitrose_52x92.png"},
                {"morr", "morrisons_52x92.png"},
                {"asda", "asda_52x92.png"},
                {"ice", "iceland_52x92.png"},
                {"pound", "pound_52x92.png"},
                {"other", "o.png"}
        };

        // Thresholds are checked from the highest down. For example, a density of 2.625 fails `>=
        // 3` and passes `>= 2`, so it gets the 69x122 set, while 3.0 gets 104x184.
        if(activity.density >= 3) {
            params = new String[][]{
                    {"lidl", "lidl_104x184.png"},
                    {"aldi", "aldi_104x184.png"},
                    {"spar", "spar_104x184.png"},
                    {"tesco", "tesco_104x184.png"},
                    {"sains", "sains_104x184.png"},
                    {"coop", "coop_104x184.png"},
                    {"marks", "marks_104x184.png"},
                    {"wait", "waitrose_104x184.png"},
                    {"morr", "morrisons_104x184.png"},
                    {"asda", "asda_104x184.png"},
                    {"ice", "iceland_104x184.png"},
                    {"pound", "pound_104x184.png"},
                    {"other", "o3.png"}
            };
        }else if(activity.density >= 2) {
            params = new String[][]{
                    {"lidl", "lidl_69x122.png"},
                    {"aldi", "aldi_69x122.png"},
                    {"spar", "spar_69x122.png"},
                    {"tesco", "tesco_69x122.png"},
                    {"sains", "sains_69x122.png"},
                    {"coop", "coop_69x122.png"},
                    {"marks", "marks_69x122.png"},
                    {"wait", "waitrose_69x122.png"},
                    {"morr", "morrisons_69x122.png"},
                    {"asda", "asda_69x122.png"},
                    {"ice", "iceland_69x122.png"},
                    {"pound", "pound_69x122.png"},
                    {"other", "o2.png"}
            };
        }

        // Downloads run one after another. A failure for one key is caught inside the loop, so the
        // remaining keys are still tried.
        for(int j = 0; j < params.length; j++) {
            try {
                URL url = new URL("http://shop.example/_uksupermarkets/" + params[j][1]);
                try (InputStream in = url.openConnection().getInputStream()) {
                    // `BitmapFactory.decodeStream` returns null for data it cannot decode, so a
                    // key can map to null.
                    activity.markerIcons.put(params[j][0], BitmapFactory.decodeStream(in));


                } catch (IOException e) {
                    //fall back to the default icon
                    URL url2;
                    // The fallback fetches `default.png` under the same key. If that fails too,
                    // nothing is stored for this key.
                    try {
                        url2 = new URL("http://shop.example/_uksupermarkets/" + "default.png");
                        try (InputStream in2 = url2.openConnection().getInputStream()) {
                            activity.markerIcons.put(params[j][0], BitmapFactory.decodeStream(in2));
                        }
                    } catch (MalformedURLException e1) {
                        e.printStackTrace();
                    } catch (IOException e1) {
                        e.printStackTrace();
                    }
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // The map is returned after the loop has attempted every key.
        return activity.markerIcons;

    }
}
