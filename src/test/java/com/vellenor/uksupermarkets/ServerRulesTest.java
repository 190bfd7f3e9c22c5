/*
 * Runs the started app against a second HTTP server, built for each test, whose answers the test
 * sets and whose store queries it records. Start-up traffic goes to AppRun's server. The proxy
 * switches to this server only after start, so a test sees just the requests it triggers. refresh
 * moves the clock, calls refreshMarkers and waits.
 */
package com.vellenor.uksupermarkets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import example.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules of jobs 3, 4 and 6 against a server that records what the app asks and answers as told. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    /**
     * Raw query strings of json.php requests, in the order they arrive.
     */
    private final List<String> storeQueries = new ArrayList<String>();
    /**
     * Sent unchanged for json.php, so a test chooses between a gzip body and a plain one.
     */
    private byte[] storeAnswer;
    private HttpServer fake;
    private MapsActivity activity;

    @Before
    public void startAppAndFake() throws Exception {
        activity = AppRun.start();
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // json.php gets storeAnswer, default.png comes from StubServer's resources, and any
            // other path, such as another icon, gets 404.
            byte[] body = path.endsWith("json.php") ? storeAnswer : path.endsWith("/default.png")
                    ? StubServer.class.getResourceAsStream("icons/default.png").readAllBytes() : null;
            if (path.endsWith("json.php"))
                storeQueries.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 tells HttpServer that there is no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        AppRun.proxyTo(fake);
    }

    @After
    public void stopFake() {
        fake.stop(0);
    }

    private void refresh(long afterMillis) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        activity.refreshMarkers();
        AppRun.settle();
    }

    private static byte[] gzip(String text) throws Exception {
        return StubServer.gzip(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void refreshesWithin700MillisOfTheLastLaunchAreDropped() throws Exception {
        storeAnswer = gzip("{\"marker\":{}}");
        refresh(1000);
        // The second refresh comes 699 ms after the first launch and is dropped. One more ms
        // reaches 700 and goes through, so only gaps under 700 ms are dropped.
        refresh(699);
        assertEquals(1, storeQueries.size());
        refresh(1);
        assertEquals(2, storeQueries.size());
    }

    @Test
    public void filterIsSentOnlyWhenABrandIsHidden() throws Exception {
        storeAnswer = gzip("{\"marker\":{}}");
        refresh(1000);
        assertTrue(storeQueries.get(0).startsWith("&lat-ne=" + activity.visibleBounds.northeast.latitude + "&lon-ne="));
        assertTrue(storeQueries.get(0).endsWith("&zoom=15.0"));

        activity.lidlFilter = false;
        activity.sainsFilter = false;
        activity.otherFilter = false;
        refresh(1000);
        // Brands still shown are listed, each followed by '!'; lidl, sains and other are left out.
        assertTrue(storeQueries.get(1).endsWith("&zoom=15.0&filter=aldi!spar!tesco!coop!marks!wait!morr!asda!ice!pound!"));
    }

    @Test
    public void plainOrShortAnswersGiveNoMarkersAndClearTheMap() throws Exception {
        assertFalse(activity.map.markers.isEmpty());
        String oneStore = "{\"marker\":{\"tesco\":[{\"lat\":51.5,\"lon\":-0.12,\"title\":\"T\",\"addr\":\"A \",\"times\":\"9-5\"}]}}";
        storeAnswer = gzip(oneStore);
        refresh(1000);
        // The snippet is addr followed directly by times: "A " + "9-5".
        assertEquals("A 9-5", activity.map.markers.get(0).getSnippet());

        // The same JSON uncompressed gives no markers and clears the map.
        storeAnswer = oneStore.getBytes(StandardCharsets.UTF_8);
        refresh(1000);
        assertTrue(activity.map.markers.isEmpty());

        storeAnswer = gzip(oneStore);
        refresh(1000);
        // Valid JSON with no "marker" key does the same.
        storeAnswer = gzip("{\"m\":{}}");
        refresh(1000);
        assertTrue(activity.map.markers.isEmpty());
    }

    @Test
    public void iconSetFollowsDensityAndFailedIconsFallBackToDefault() throws Exception {
        // Back to AppRun's server, which serves every icon.
        AppRun.proxyTo(AppRun.server);
        activity.density = 2.625f;
        new IconLoaderTask(activity).doInBackground();
        assertEquals(69, activity.markerIcons.get("lidl").getWidth());
        assertEquals(122, activity.markerIcons.get("other").getHeight());
        activity.density = 3f;
        new IconLoaderTask(activity).doInBackground();
        assertEquals(104, activity.markerIcons.get("ice").getWidth());

        // This server has only default.png, so every other icon request fails, and all 13 keys
        // still get an image.
        AppRun.proxyTo(fake);
        new IconLoaderTask(activity).doInBackground();
        assertEquals(13, activity.markerIcons.size());
        assertEquals(52, activity.markerIcons.get("ice").getWidth());
    }
}
