package com.dalrofen.heyo.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.j;
import com.android.volley.l;

import java.io.File;

public class VolleyManager {
    private static l requestQueue;

    public static void initRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // computed but never used
            String userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        com.android.volley.toolbox.a_2 network = new com.android.volley.toolbox.a_2(new AppHttpStack());

        requestQueue = new l(new com.android.volley.toolbox.d(cacheDir), network);
        requestQueue.a();
    }

    public static <T> void addRequest(j<T> request) {
        requestQueue.a(request);
    }
}
