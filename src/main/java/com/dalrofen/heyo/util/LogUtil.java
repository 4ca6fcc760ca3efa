/*
 * Each method writes one message to three sinks: Bugtags gets it with a [level/tag] prefix,
 * Crashlytics gets the bare message, and logcat gets tag and message, whose int result is
 * returned. Only logWarnThrowable passes a throwable, and only to logcat.
 */
package com.dalrofen.heyo.util;

import android.util.Log;

import com.bugtags.library.Bugtags;
import com.crashlytics.android.Crashlytics;

public final class LogUtil {

    public static int logInfo(String tag, String message) {
        Bugtags.log("[I/" + tag + "]" + message);
        Crashlytics.log(message);
        return Log.i(tag, message);
    }

    public static int logWarn(String tag, String message) {
        Bugtags.log("[W/" + tag + "]" + message);
        Crashlytics.log(message);
        return Log.w(tag, message);
    }

    public static int logWarnThrowable(String tag, String message, Throwable throwable) {
        Bugtags.log("[W/" + tag + "]" + message);
        Crashlytics.log(message);
        return Log.w(tag, message, throwable);
    }

    public static int logError(String tag, String message) {
        Bugtags.log("[E/" + tag + "]" + message);
        Crashlytics.log(message);
        return Log.e(tag, message);
    }

}
