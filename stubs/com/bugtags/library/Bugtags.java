// Stand-in for the Bugtags SDK (a feedback and crash service): logs what it is handed.
package com.bugtags.library;

import android.app.Application;
import android.util.Log;

public class Bugtags {

    private static final String TAG = "Bugtags";

    /**
     * appKey and application are ignored, so nothing starts; Bugtags uses them to start its
     * reporting service.
     */
    public static void start(String appKey, Application application, int invocationEvent) {
        Log.i(TAG, "start invocationEvent=" + invocationEvent);
    }

    public static void setTrackingCrashes(boolean enabled) {
        Log.i(TAG, "trackingCrashes=" + enabled);
    }

    public static void setTrackingUserSteps(boolean enabled) {
        Log.i(TAG, "trackingUserSteps=" + enabled);
    }

    public static void setTrackingConsoleLog(boolean enabled) {
        Log.i(TAG, "trackingConsoleLog=" + enabled);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void setUserData(String key, String value) {
        Log.i(TAG, "userData " + key + "=" + value);
    }

    public static void sendFeedback(String feedback) {
        Log.i(TAG, "feedback: " + feedback);
    }
}
