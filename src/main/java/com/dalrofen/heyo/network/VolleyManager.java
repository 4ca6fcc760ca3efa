/*
 * Owns the app-wide Volley request queue. initRequestQueue builds and starts it, and addRequest
 * submits to it. initRequestQueue must run before any addRequest call, because requestQueue stays
 * null until then.
 */
package com.dalrofen.heyo.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class VolleyManager {
    private static RequestQueue requestQueue;

    public static void initRequestQueue(Context context) {
        // Responses are cached in a "volley" subfolder of the app's cache directory.
        File cacheDir = new File(context.getCacheDir(), "volley");
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // computed but never used
            String userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The network layer sends requests through AppHttpStack.
        BasicNetwork network = new BasicNetwork(new AppHttpStack());

        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Starts Volley's cache and network dispatcher threads. Queued requests are not processed
        // until this runs.
        requestQueue.start();
    }

    public static <T> void addRequest(Request<T> request) {
        // The queue runs the request asynchronously. Results arrive through the request's own
        // listeners.
        requestQueue.add(request);
    }
}
