/*
 * Sets the system properties the app reads for its api, pics, upload and yuntu hosts to one
 * loopback base URL, and drives Robolectric's paused main looper while a test waits on the app.
 * pointAt also clears the static uploadManager on App, so the next use builds one for the new
 * host. await is the polling loop that failNextPage and awaitAnswered build on. awaitAnswered
 * reads Volley's live set of in-flight requests through VolleyManager, so it sees requests as they
 * are added and finished.
 */
package com.dalrofen.heyo;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.Prefs;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Points the app's host settings (and its upload manager) at a stand-in server, and runs the main looper while the app waits on it. */
public final class Hosts {
    public static void pointAt(int port) {
        String base = "http://127.0.0.1:" + port;
        System.setProperty("heyo.api", base);
        System.setProperty("heyo.pics", base + "/pics/");
        System.setProperty("heyo.upload", base);
        System.setProperty("heyo.yuntu", base);
        // the app keeps the upload manager it first built: let it build one for this host
        try {
            java.lang.reflect.Field uploadManager = App.class.getDeclaredField("uploadManager");
            uploadManager.setAccessible(true);
            // A static field is set with a null target object.
            uploadManager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the stand-in device at "lng,lat,accuracy" and keeps that as the app's last fix, as after an earlier run
     * there: the Nearby tab loads around the stored fix.
     */
    public static void locateAt(String location) {
        System.setProperty("heyo.location", location);
        // The string splits on commas into longitude, latitude and accuracy, in that order. Fewer
        // than three parts throws ArrayIndexOutOfBoundsException, and a part that is not a number
        // throws NumberFormatException.
        String[] fix = location.split(",");
        Context app = RuntimeEnvironment.getApplication();
        Prefs.setLocationLongitude(app, Double.parseDouble(fix[0]));
        Prefs.setLocationLatitude(app, Double.parseDouble(fix[1]));
        Prefs.setLocationAccuracy(app, Float.parseFloat(fix[2]));
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not the looper's clock. Each pass sleeps 20 ms of real
        // time and advances the looper by 20 ms, so a condition that never holds fails after about
        // ten real seconds.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any looper run, so one that already holds returns at
        // once without moving the clock.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Scrolls the list to the row with the app's hosts at a port where nothing listens, as without a network, lets the
     * next-page load to the path that starts fail, then points the hosts back at the server's port and the list at its
     * top.
     */
    public static void failNextPage(int serverPort, RecyclerView list, int row, String path) throws InterruptedException {
        // Port 1 on loopback refuses the connection, so the next-page load errors out instead of
        // getting data.
        pointAt(1);
        list.smoothScrollToPosition(row);
        // the screens ask for the next page up to a second after the list settles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waiting on the path ensures the failed request's listener has run before the hosts
        // change back.
        awaitAnswered(path);
        pointAt(serverPort);
        // scrollToPosition jumps without animation, and the idle that follows runs the layout pass
        // it posts.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until every request of the app to a URL that holds one of the paths has been answered (its
     * listener has run): a screen that loads one thing twice in parallel has settled only then.
     */
    public static void awaitAnswered(String... paths) throws InterruptedException {
        try {
            // Both fields are private. They are VolleyManager's static requestQueue and Volley's
            // mCurrentRequests, which a request joins when it is added and leaves when it
            // finishes.
            Field queue = VolleyManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(null));
            await(() -> {
                // RequestQueue locks this same set when it adds or finishes a request. Iterating
                // under that lock keeps network threads from changing the set mid-loop.
                synchronized (requests) {
                    for (Object request : requests) {
                        for (String path : paths) {
                            // This is a plain substring match, so a path of "/feed" also matches
                            // "/feeds". An empty paths array makes the condition true at once.
                            if (((Request<?>) request).getUrl().contains(path)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
