/*
 * Starts the app under Robolectric against the HTTP server and lets tests wait until it is quiet.
 * start points the proxy at the server, moves the clock on, wraps the AsyncTask executor with a
 * counter, builds the activity and then settles. settle alternates between running the main looper
 * and waiting for that counter to reach zero.
 */
package com.vellenor.uksupermarkets;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import example.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts MapsActivity as Android would, with the stub server behind the HTTP proxy setting. */
class AppRun {

    /**
     * Shared by every test in the JVM; it is started once on a free port and then reused.
     */
    static HttpServer server;
    static final AtomicInteger pending = new AtomicInteger();

    static MapsActivity start() throws Exception {
        if (server == null)
            server = StubServer.start(0);
        // Set again on each start because a test may have pointed the proxy at another server.
        proxyTo(server);
        // A device that has been on a while: refreshMarkers drops calls within 700 ms of 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // The app's tasks still run one by one on the serial executor; this only counts them.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Counted before queuing, so settle never sees zero while a task is still waiting its
            // turn.
            pending.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // Decremented in finally so that a task that throws cannot leave settle
                    // waiting forever.
                    pending.decrementAndGet();
                }
            });
        });
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        settle();
        return activity;
    }

    /** A fix of the GPS provider, which the map's my-location layer listens to. */
    static Location gps(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Sends the app's requests for both server host names to this server. */
    static void proxyTo(HttpServer target) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(target.getAddress().getPort()));
    }

    /** Waits for the app's AsyncTasks and runs what they post to the main thread. */
    static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Repeats because a finished task posts its result to the main looper, and running that
        // result can queue more tasks.
        do {
            main.idle();
            while (pending.get() > 0)
                Thread.sleep(10);
        } while (!main.isIdle());
    }
}
