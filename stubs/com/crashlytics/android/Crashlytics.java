// Stand-in for the Crashlytics SDK (a crash reporting service): logs what it is handed.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
