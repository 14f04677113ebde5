/*
 * Logs warnings and errors only when Log.isLoggable allows that level for the tag, so output can
 * be switched on per tag.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

/** Log output of the billing client, under the tag each caller gives. */
public final class BundleFactory {

    private BundleFactory() {
    }

    public static void warn(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable t) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, t);
        }
    }

    /**
     * Same as the two-argument warn.
     */
    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }
}
